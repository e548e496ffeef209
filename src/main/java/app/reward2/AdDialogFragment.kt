/*
 * Shows a dialog with a close button and an option button; each logs an event tagged with the
 * dialog type and then calls the caller's OptListener. The type comes from the fragment arguments
 * that newInstance writes, and it picks the option button image. Two seconds after the views are
 * set up, an ad is requested through MarketingManager. Once it loads, it is resized and shown in
 * adContainer, which is hidden again on a show error or a reward.
 */
package app.reward2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.EventLogger
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppContextHolder
import app.bridge.context.ViewUtils
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import strings.StringDecoder
import WalletItemBindings.RewardBinding
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdDialogFragment : BaseBindingDialogFragment<RewardBinding>() {

    override fun getEventPrefix() = StringDecoder.decode("", "")

    var dialogType = 0
    /**
     * The explicit setOptListener function below would clash with the property's generated JVM
     * setter, so the setter is given another JVM name.
     */
    @set:JvmName("assignOptListener")
    var optListener: OptListener? = null

    override fun getDimAmount(): Float {
        return 0.85f
    }

    override fun initViews() {
        // A dialog built without newInstance, or with no value under that key, falls back to type
        // 1.
        dialogType = arguments?.getInt(StringDecoder.decode("", ""), 1) ?: 1
        binding.closeButton.setOnClickListener {
            EventLogger.logEvent("${eventPrefix}click_close_${dialogType}")
            optListener?.cancel()
        }
        // Only type 1 gets its own image; every other type value uses the same alternative image.
        if (dialogType == 1)
            binding.optButton.setImageResource(R.drawable.opt_button_type_1)
        else
            binding.optButton.setImageResource(R.drawable.opt_button_type_other)
        binding.optButton.setOnClickListener {
            EventLogger.logEvent("${eventPrefix}click_opt${dialogType}")
            optListener?.onOptionSelected()
        }

        // Load the ad after a short delay
        lifecycleScope.launch {
            // The wait is 2000 ms. Because the coroutine runs in lifecycleScope, it is cancelled
            // with the fragment's lifecycle, and loadAd is then never reached.
            delay(2 * 1000)
            loadAd()
        }
    }


    fun setOptListener(listener: OptListener) {
        this.optListener = listener
    }

    fun loadAd() {
        MarketingManager.getInstance().load(
            1040,
            resources.getDimension(R.dimen.ad_load_width).toInt(),
            resources.getDimension(R.dimen.ad_load_height).toInt(),
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    ViewUtils.showView(binding.adContainer)
                    // The show size is set on the manager separately from the load size, after the
                    // load succeeds and before show is called.
                    MarketingManager.getInstance().setAdSize(
                        1040,
                        AppContextHolder.getContext().resources.getDimension(R.dimen.ad_show_width)
                            .toInt(),
                        AppContextHolder.getContext().resources.getDimension(
                            R.dimen.ad_show_height
                        ).toInt()
                    )

                    adFlyweight.show(requireActivity(),binding.adContainer,object : AdEventListener {
                        override fun onAdShow() {}

                        override fun onAdClick() {
                        }

                        override fun onAdError(adError: ApiError) {
                            // Hiding the container on a show error and on a reward collapses the
                            // ad area in both cases.
                            ViewUtils.hideView(binding.adContainer)
                        }

                        override fun onAdRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            ViewUtils.hideView(binding.adContainer)
                        }
                    })
                }

                // A failed load does nothing, so the container keeps whatever visibility it
                // already had.
                override fun onAdError() {
                }
            }, lifecycleScope
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardBinding {
        return RewardBinding.inflate(inflater, container, false)
    }

    interface OptListener {
        fun onOptionSelected()
        fun cancel()
    }

    /** The option as the reward it offers: taking it is onReward. */
    interface RewardListener : OptListener {
        fun onReward()
        /**
         * Implementers of RewardListener only provide onReward and cancel; choosing the option is
         * routed to onReward.
         */
        override fun onOptionSelected() = onReward()
    }

    companion object {
        fun newInstance(type: Int): AdDialogFragment {
            val dialog = AdDialogFragment()
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), type) // 传递类型参数
            dialog.arguments = args
            return dialog
        }
    }
}

// The dialog under the names the wallet screen shows it by
typealias RewardDialog = AdDialogFragment
typealias OptListener = AdDialogFragment.OptListener

/**
 * This lets newInstance be called on an existing dialog, but it returns a new dialog rather than
 * the receiver.
 */
fun AdDialogFragment.newInstance(type: Int): AdDialogFragment = AdDialogFragment.newInstance(type)
