/*
 * Hosts the offerwall pager, with one page per OfferwallData.walletData entry and a dot indicator
 * that follows the pager. The pager opens on the saved page index, or else on the page of the
 * pay_type passed in the intent. tvCoin shows the coin count and closes the screen when tapped.
 * When the coins fall short of the chosen item's threshold, a progress bar animates up to them.
 */
package app.reward2

import ads.error.ApiError
import ads.loader.AdManager
import ad.cache.AdBaseModule
import logging.Logger as AdLogger
import android.animation.ValueAnimator
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import app.base.AppContext
import base.BindingScreenActivity as BaseActivity
import app.databinding.ActivityWithdrawBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import style.ToastStyle
import app.bridge.context.ToastHelper

class OfferwallActivity : BaseActivity<ActivityWithdrawBinding>(){
    private val pageInfo: WithdrawViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }
    override fun createViewBinding(): ActivityWithdrawBinding {
        return ActivityWithdrawBinding.inflate(layoutInflater)
    }
    private fun initData() {
        binding.tvCoin.setOnClickListener {
            finish()
        }
        binding.mViewPager.adapter = ViewPagerAdapter()

        // The first item with a matching payType is chosen. An unknown type, or no extra at all,
        // falls back to the first item, so walletData must not be empty or the [0] throws.
        val item = if (intent.hasExtra("pay_type")) {
            OfferwallData.walletData.firstOrNull { it.payType == intent.getIntExtra("pay_type", 0) }
            ?: OfferwallData.walletData[0]
        } else {
            OfferwallData.walletData[0]
        }
        val coin = CoinManager.getCoin()
        binding.tvCoin.text = coin.toString()
        // A stored pageIndex wins over the chosen item's index. Each walletData read builds a new
        // list, so indexOf finds the item by data-class equality. For example, with pageIndex null
        // and the item at index 2, page 2 opens without scrolling.
        binding.mViewPager.setCurrentItem(OfferwallData.pageIndex ?: OfferwallData.walletData.indexOf(item), false)
        binding.indicator.selectIndicator(OfferwallData.pageIndex ?: OfferwallData.walletData.indexOf(item))
        binding.indicator.baseIndicator(OfferwallData.walletData)

        binding.indicator.viewPager = binding.mViewPager

        // This only runs below the threshold. For example, 300 coins against a threshold of 500
        // animates the bar from 0 to 300 over 1.5 s, starting 0.5 s after setup; at 500 or more
        // the bar is left untouched.
        if (coin < item.threshold) {
            ValueAnimator.ofInt(0, coin).apply {
                duration = 1500L
                interpolator =
                    android.view.animation.DecelerateInterpolator()
                addUpdateListener {
                    binding.avaliablePointProgress.progress = it.animatedValue as Int
                }
                // Start the progress animation after a short pause
                lifecycleScope.launch {
                    delay(500L)
                    start()
                }
            }
        }

    }

    private inner class ViewPagerAdapter:
        FragmentStatePagerAdapter(
            supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT
        ) {
        override fun getCount(): Int = OfferwallData.walletData.size

        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putString("key", "() ->  ")
            return ItemRewardDetailVPageFragment
                .newInstance(position,OfferwallData.walletData[position])
                .apply { arguments = bundle }
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on a data change instead of keeping the
         * old fragments.
         */
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }
}
