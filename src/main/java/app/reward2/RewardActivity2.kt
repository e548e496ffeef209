/*
 * Shows a transparent full-screen coin reward dialog that either finishes with the coins or first
 * offers a doubling reward ad. start packs coins, a double flag, a task position and a
 * first-loading flag into the intent. initViews reads them back, wires the two buttons, may load a
 * banner ad and subscribes to CoinEvent. A first-loading instance hides its content and shows the
 * reward ad at once; on a CoinEvent it adds the coins and relaunches as a normal instance.
 * needDouble, adShown and firstLoading set the button label, whether a click plays the ad, and
 * whether finish posts a RewardMessage and a tip.
 */
package app.reward2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import app.base.BaseActivity
import app.base.ResourceViewModel
import app.bridge.context.ViewUtils
import app.reward2.WalletItemBindings
import events.CoinEvent
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import logging.Logger
import display.ScreenMetrics
import strings.StringDecoder
import app.task.RewardMessage
import app.task.ServerTaskManager
import display.WindowUtils
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import server.task.ServerTaskParams

class RewardActivity2 : BaseActivity(), View.OnClickListener, AdLoadListener {

    /**
     * start does nothing for a null context, and adds FLAG_ACTIVITY_NEW_TASK only when the context
     * is not an Activity, since a plain Context needs a new task to start an activity.
     */
    companion object Launcher {
        /**
         * Coin threshold for keeping the doubling offer and for choosing the formatted coin title;
         * both checks use >=.
         */
        const val FULL_COINS = 100
        @JvmField
        val EXTRA_COINS = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_NEED_DOUBLE = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_TASK_POSITION = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FIRST_LOADING = StringDecoder.decode("", "")

        fun start(context: Context?, needDouble: Boolean, coins: Int, taskPosition: String, isFirstLoading: Boolean = false) {
            context ?: return
            val intent = Intent(context, RewardActivity2::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(StringDecoder.decode("", ""), coins)
            intent.putExtra(StringDecoder.decode("", ""), needDouble)
            intent.putExtra(StringDecoder.decode("", ""), taskPosition)
            intent.putExtra(StringDecoder.decode("", ""), isFirstLoading)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)

        }

    }

    private var coins = 0
    private var needDouble = false
    private var taskPosition = ""
    private var closeRequested = false
    private var adShown = false
    private var firstLoading = false

    private val viewModel by viewModels<ResourceViewModel>()
    /**
     * Renaming the getter stops the property from producing a JVM getBinding() that would clash
     * with the getBinding() override below.
     */
    @get:JvmName("viewBinding")
    val binding: WalletItemBindings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WalletItemBindings.inflate(layoutInflater) }

    override fun getBinding() = binding

    override fun getScreenName() = StringDecoder.decode("", "")

    override fun getPageInfo() = viewModel

    override fun initViews() {
        WindowUtils.setTransparent(this, true)
        window.setDimAmount(0f)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Each extra is read null-safely with a default, so a missing intent gives zero coins, no
        // doubling and no first loading.
        coins = intent?.getIntExtra(EXTRA_COINS, 0) ?: 0
        needDouble = intent?.getBooleanExtra(EXTRA_NEED_DOUBLE, false) ?: false
        taskPosition = intent?.getStringExtra(EXTRA_TASK_POSITION) ?: StringDecoder.decode("", "")
        firstLoading = intent?.getBooleanExtra(EXTRA_FIRST_LOADING, false) ?: false

        // A requested doubling survives only with enough coins: 150 coins keeps it, 80 coins turns
        // it off.
        if (needDouble) {
            needDouble = coins >= FULL_COINS
        }

        binding.closeView.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)

        // Must run after the extras are read, because it uses coins and firstLoading and, for a
        // first-loading instance, starts the reward ad.
        updateViews(needDouble)

        // Only a normal instance loads the slot-1040 banner, sized to the screen width and the
        // container height; a load error leaves the container as it is, while a show error or a
        // reward hides it.
        if (!firstLoading) {
            MarketingManager.getInstance().load(1040,
                ScreenMetrics.screenWidth(this),
                resources.getDimension(R.dimen.ad_container_height).toInt(),
                object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        ViewUtils.showView(binding.adContainer)
                        adFlyweight.show(this@RewardActivity2, binding.adContainer, object : AdEventListener {
                            override fun onAdShow() {
                            }

                            override fun onAdClick() {
                            }

                            override fun onAdError(adError: ApiError) {
                                ViewUtils.hideView(binding.adContainer)
                            }

                            override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                ViewUtils.hideView(binding.adContainer)
                            }
                        }
                        )
                    }

                    override fun onAdError() {
                    }

                },
                lifecycleScope)
        }

        val trigger = ServiceLocator.EventBusProvider.get(EventBus::class.java)

        // Events arrive on the main thread while the activity is at least STARTED, and handling
        // waits until it is resumed.
        trigger.subscribe(
            this,
            CoinEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false) { coinEvent: CoinEvent ->
            lifecycleScope.launchWhenResumed {
                // After 600 ms the coins are added and the activity relaunches, requesting
                // doubling only if this was the first-loading instance; the new one is never
                // first-loading. Example: 60 coins plus an event of 50 relaunch with 110, and 110
                // >= 100 keeps doubling.
                delay(600)
                coins += coinEvent.coinNum

                if (firstLoading) {
                    start(this@RewardActivity2, true, coins, StringDecoder.decode("", ""))
                } else {
                    start(this@RewardActivity2, false, coins, StringDecoder.decode("", ""))
                }
                finish()
            }
        }
    }

    /**
     * Handles the reward ad shown with this activity as its listener; the ad plays in
     * bannerContainer.
     */
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        adFlyweight.show(this, binding.bannerContainer, object : AdEventListener {
            override fun onAdShow() {
            }

            override fun onAdClick() {
            }

            override fun onAdError(adError: ApiError) {
                requestClose()
            }

            // A completed reward starts the server task for this taskPosition, passing on the ad's
            // ids, price and activity time.
            override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                showHint(StringDecoder.decode("", ""))
                ServerTaskManager.shared.startTask(taskPosition, ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
            }
        })
    }

    /**
     * Ad failure path: it releases slot 2000. A normal instance falls back to the plain finish
     * state and allows another ad attempt, while a first-loading instance just closes.
     */
    private fun requestClose() {
        releaseAd()
        if (!firstLoading) {
            Logger.log(StringDecoder.decode("", ""))
            //重置
            needDouble = false
            adShown = false
            updateViews(false)
        } else {
            Logger.log(StringDecoder.decode("", ""))
            finish()
        }

    }

    private fun releaseAd() = MarketingManager.getInstance().release(2000)

    /**
     * adShown blocks a second showAd while one is pending, and requestClose resets it.
     */
    private fun onDoubleRewardClick() {
        if (closeRequested) {
            finish()
        } else {
            if (adShown) {
                return
            }
            adShown = true
            showHint(StringDecoder.decode("", ""))
            MarketingManager.getInstance().showAd(2000, listener = this)
        }
    }

    override fun onAdError() {
        requestClose()
    }

    /**
     * Stores the flag as the new needDouble, then rebuilds the title and the button label.
     */
    private fun updateViews(doubleReward: Boolean) {
        needDouble = doubleReward
        if (firstLoading) {
            binding.contentView.visibility = View.INVISIBLE
        }

        // The formatted title gets coins / 10000 as a float, so 2500 coins give 0.25; below 100
        // coins a fixed text is used.
        val coinTitle = if (coins >= FULL_COINS) {
            String.format(StringDecoder.decode("", ""), coins.toFloat() / 10000)
        } else {
            StringDecoder.decode("", "")
        }
        val spanTitle = SpannableString(coinTitle)
        // Enlarges the text before the first space to 25 dp.
        spanTitle.setSpan(AbsoluteSizeSpan(25, true), 0, coinTitle.indexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.coinText.text = spanTitle

        if (needDouble) {
            binding.actionButton.setText(R.string.btn_double_reward)
        } else {
            binding.actionButton.setText(R.string.btn_finish)
        }

        //show double reward ad if the first opening
        if (firstLoading) {
            // Because this runs inside updateViews, a first-loading instance plays the reward ad
            // as soon as initViews calls it.
            showHint(StringDecoder.decode("", ""))
            MarketingManager.getInstance().showAd(2000, listener = this)
        }
    }

    /**
     * The RewardMessage and the tip go out only for a normal instance that ends without a pending
     * doubling, and the message also needs at least one coin.
     */
    override fun finish() {
        if (!needDouble && coins > 0 && !firstLoading) {
            ServiceLocator.EventBusProvider.get(EventBus::class.java).post(RewardMessage::class.java.name, RewardMessage(coins), 0L)
        }
        super.finish()

        if (!needDouble && !firstLoading) {
            // The tip is posted on the main looper 200 ms later, after this activity has begun
            // finishing.
            Handler(Looper.getMainLooper()).postDelayed({
                showFinishToast()
            }, 200)
        }
    }

    private fun showFinishToast() {
        TipPopup.show(R.mipmap.ic_tip_logo, R.mipmap.ic_tip_pic, R.string.tip_title,
            R.string.tip_desc, null)
    }

    /**
     * Close always marks closeRequested and finishes. The action button plays the doubling ad
     * while needDouble holds and otherwise finishes.
     */
    override fun onClick(v: View?) {
        when {
            v === binding.closeView -> {
                closeRequested = true
                finish()
            }
            v === binding.actionButton -> {
                if (needDouble) {
                    onDoubleRewardClick()
                } else {
                    finish()
                }
            }
            else -> { }
        }
    }


}
