/*
 * A full-screen reward dialog that cannot be cancelled. It animates a coin icon in, pulses a
 * watch-ad button, and shows a close button after a delay. Tapping watch-ad asks AdLoader to show
 * slot 2000, with this dialog as both the load and the event listener, and a shown ad's coin
 * result starts a server task. A coin event of the matching type either waits on a ready ad from
 * adSlotId or goes straight to claimCoins, which opens a coin ad dialog and closes this one. The
 * close button and claimCoins go through the overridden dismissAllowingStateLoss, which plays a
 * shrink animation before the real dismiss.
 */
package app.poi

import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import app.ads.AdDialogUtils
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import strings.StringDecoder as StringCipher
import com.b.w.mobile.R
import com.app.mobile.ui.core.createCoinAd
import databinding.RewardDialogBinding
import events.CoinEvent
import eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screen.getScreenWidth
import server.task.ServerTaskParams
import app.task.TaskManager
import util.AppHolder
import util.LogUtils
import util.hideView
import util.showView
import display.WindowUtils
class RewardCoinDialog :
    BaseBindingDialogFragment<RewardDialogBinding>(), AdLoadListener, AdEventListener {
    /**
     * Kept so onDestroyView can cancel the pulse; it is null until the coroutine creates it 500 ms
     * after initViews.
     */
    private var watchAdPulseAnimator: ValueAnimator? = null
    override fun initViews() {
        // Starts loading slot 2000 as soon as the views exist, before the user can tap watch-ad.
        AdLoader.getInstance().preloadAd(2000)
        setCancelableOnTouchOutside(false)
        isCancelable = false  //屏蔽返回键
        // ✅ 动画 1：初次显示“弹入”效果
        val showAnim = ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f).apply {
            addUpdateListener { anim ->
                val scale = anim.animatedValue as Float
                binding.coinIcon.apply {
                    scaleX = scale
                    scaleY = scale
                    alpha = scale
                }
            }
            duration = 500
            start()
        }

        // ✅ 动画 2：循环“脉冲”效果
        lifecycleScope.launch {
            delay(500) // 等第一个动画执行完再开始
            watchAdPulseAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                addUpdateListener { anim ->
                    val scale = anim.animatedValue as Float
                    binding.watchAdButton.apply {
                        scaleX = scale
                        scaleY = scale
                    }
                    duration = 800
                    interpolator = LinearInterpolator()
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    startDelay = 300
                }
                start()
            }
            delay(3000)
            binding.closeButton.showView()
        }

        // Slot 2000 matches the preload in initViews. The outcome arrives through onAdLoaded or
        // one of the two onAdError overloads, and through onCoinResult once the ad is shown.
        binding.watchAdButton.setOnClickListener {
            AdLoader.getInstance().showAd(
                2000,
                showAdListener = this@RewardCoinDialog,
                lifecycleScope = lifecycleScope
            )
        }
        // Calls super directly, so this path skips the shrink animation. The new-task flag lets
        // startActivity run from a context that may not be an activity.
        binding.openLinkButton.setOnClickListener {
            super.dismissAllowingStateLoss()
            Intent(StringCipher.decode("", "")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addCategory(StringCipher.decode("", ""))
            }.also { AppHolder.context!!.startActivity(it) }
        }
        // Hiding the button first means it cannot be tapped again during the 300 ms close
        // animation.
        binding.closeButton.setOnClickListener {
            binding.closeButton.hideView()
            dismissAllowingStateLoss()
        }

        // 无需 unregister，生命周期自动绑定
        EventBus.subscribe<CoinEvent>(
            this,
            state = Lifecycle.State.STARTED,
            dispatcher = Dispatchers.Main.immediate
        ) { coinEvent ->
            if (coinEvent.type == StringCipher.decode("", "")) {
                // If onAdClick chose a slot and its ad is ready, coins are granted only from that
                // ad's onCoinResult. Otherwise the event falls through to the direct claimCoins
                // call below.
                adSlotId?.let {
                    if (AdLoader.getInstance().isReady(it, 0, 0)) {
                        AdLoader.getInstance().showAd(it, showAdListener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                adFlyweight.show(
                                    requireActivity(),
                                    binding.layout,
                                    object : AdEventListener {
                                        override fun onAdError(adError: ApiError) {}
                                        override fun onAdShow() {}
                                        override fun onAdClick() {}
                                        override fun onCoinResult(
                                            uuid: String,
                                            slotId: Int,
                                            platformId: Int,
                                            adId: String,
                                            price: Long,
                                            adActivityTime: Long,
                                            requestId: String
                                        ) {
                                            claimCoins(coinEvent.amount)
                                        }
                                    })

                            }

                            override fun onAdError() {

                            }

                        }, lifecycleScope = lifecycleScope)
                        // Returns early so the claimCoins call below does not also run for the
                        // same event.
                        return@subscribe
                    }
                }
                claimCoins(coinEvent.amount)
            }
        }
    }

    /**
     * Stays null until onAdClick picks a slot, and keeps the last slot picked after that.
     */
    var adSlotId: Int? = null

    /**
     * Cancels the pulse so its update listener stops writing to binding once the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        watchAdPulseAnimator?.cancel()
        watchAdPulseAnimator = null
    }

    override fun onAdShow() {}

    /**
     * After a click on the shown ad, this requests slot 1040 at screen width and banner height,
     * then may pick a follow-up slot. A roll of 1 picks 1030 and a roll of 5 picks 1020. A roll of
     * 2 to 4 leaves adSlotId unchanged; for example, a 3 on the first click keeps it null, so
     * nothing is preloaded.
     */
    override fun onAdClick() {
        activity?.let {
            AdLoader.getInstance().requestSlot(
                1040,
                width = getScreenWidth(it),
                height = resources.getDimension(R.dimen.bn_height).toInt()
            )
            when ((1..5).random()) {
                1 -> adSlotId = 1030
                5 -> adSlotId = 1020
            }
            adSlotId?.let { AdLoader.getInstance().preloadAd(it) }
        }
    }

    override fun onAdError(adError: ApiError) {
        LogUtils.showLog(StringCipher.decode("", ""))
        notifyHostDismiss()
    }

    /**
     * Notifies the host first, then shows the ad inside binding.layout, with this dialog receiving
     * the ad's events.
     */
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        notifyHostDismiss()
        adFlyweight.show(requireActivity(), binding.layout, this@RewardCoinDialog)
    }

    override fun onAdError() {
        LogUtils.showLog(StringCipher.decode("", ""))
        notifyHostDismiss()
    }

    /**
     * Shows a hint and hands the reward details to a server task. Only ads shown from this dialog
     * as listener end up here; ads from the coin-event path call claimCoins instead.
     */
    override fun onCoinResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        showHint(StringCipher.decode("", ""))
        // 提交后台任务
        TaskManager.shared.startTask(StringCipher.decode("", ""),
            ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    /**
     * launchWhenResumed holds the block until the dialog is resumed, so requireActivity and the
     * fragment manager are used on a live activity. The dismiss listener is cleared before this
     * dialog closes, so it is not invoked for this hand-off.
     */
    fun claimCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            setOnDismissListener(null)
            // The coin ad dialog is created and shown through the activity's fragment manager, so
            // it outlives this dialog.
            val adDialog1 = createCoinAd(coinNum)
            val manager = requireActivity().supportFragmentManager
            AdDialogUtils.showAdDialog(
                "",
                "",
                manager,
                "",
                "",
                adDialog1,
                manager
            )
            notifyHostDismiss()
            dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RewardDialogBinding =
        RewardDialogBinding.inflate(inflater, container, false)

    /**
     * Together with getHeight and a dim of 0, this makes the dialog cover the whole screen without
     * darkening what is behind it.
     */
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Shrinks and fades the icon from 1 to 0 over 300 ms. The real dismiss runs only in
     * onAnimationEnd, so the fragment stays until the animation finishes.
     */
    override fun dismissAllowingStateLoss() {
        // 关闭动画（缩小 + 透明）
        val hideAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { anim ->
                val scale = anim.animatedValue as Float
                binding.coinIcon.apply {
                    scaleX = scale
                    scaleY = scale
                    alpha = scale
                }
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    super@RewardCoinDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            start()
        }
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getEventPrefix(): String {
        return StringCipher.decode("", "")
    }

    override fun onResume() {
        super.onResume()
        // Applies the window flag each time the dialog resumes, including after returning from
        // another activity.
        WindowUtils.applyFlag(requireActivity(), true)
    }
}
