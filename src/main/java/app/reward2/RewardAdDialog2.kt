/*
 * Full-screen, non-cancelable dialog that plays an entrance animation, then loads a rewarded ad on
 * the primary button and shows it in its own container, acting as that ad's event listener. When
 * the entrance animation ends, looping icon animations start and slot 2000 is asked to show. A
 * loaded ad, a click or a load error each notify the host to cancel. A reward is reported, pushes
 * TaskConfig's zero time to the next server day and opens a DialogIntro. Once that intro's
 * callback gets a ready activity, it loads slot 1020 into the activity's content view and
 * dismisses this dialog.
 */
package app.reward2

import app.reward2.RewardShowListener as AdEventListener
import adcore.AdReporter
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import analytics.ClickTracker
import NortaNia.ViewAnimations
import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment
import servertime.TimeSync as ServerClock
import databinding.RewardDialogBinding
import task.TaskConfig
import PelteZo.EventTracker
import utils.AppHolder
import utils.showView
import app.bridge.context.MILLIS_PER_DAY
import app.bridge.context.startOfDay
import android.animation.Animator
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.ViewGroup
import app.reward2.setTimeOut
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

/**
 * 激励弹窗广告弹窗
 */
class RewardAdDialog2 : BaseBindingDialogFragment<RewardDialogBinding>(), AdLoadListener,
        AdEventListener {

    /**
     * Read from the fragment arguments once, on first access. It is false when there are no
     * arguments or the key is absent, and it decides whether DismissCallback clears the dismiss
     * listener.
     */
    private val flagLazy = lazy {
        arguments?.getBoolean(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")) ?: false
    }
    private val isFlagEnabled: Boolean
        get() = flagLazy.value
    /**
     * Holds the looping animators so that onDestroyView can cancel them; otherwise they would keep
     * animating views of a destroyed layout.
     */
    private var loopAnimators: List<Animator> = emptyList()

    override fun getDimAmount(): Float = 0f

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Back press and outside taps cannot close the dialog, so the close button is the manual exit,
     * and it appears only after setTimeOut(3) fires.
     */
    override fun initViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        startEntranceAnimation()
        // 主按钮：上报点击并加载广告
        binding.primaryButton.setOnClickListener {
            ClickTracker.reportClick(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
            notifyHostAction()
            // The result arrives in onAdLoaded or in the no-argument onAdError, and the request is
            // scoped to this fragment's lifecycle.
            AdLoader.MarketingManager.instance().loadAd(
                2000, listener = this, scope = lifecycleScope
            )
        }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        setTimeOut(3){
            binding.closeButton.showView()
        }
    }

    private fun startEntranceAnimation() {
        val shrinkAnimator = ViewAnimations.createShrinkAnimator(binding.iconTop)
        val waveAnimator = ViewAnimations.createHandWaveAnimator(binding.iconLeft, binding.iconRight)
        val enterAnimator = ViewAnimations.createDialogEnterAnimator(binding.layerGroup)
        // The loops start only after the enter animation ends, through AnimatorEndListener.
        enterAnimator.addListener(AnimatorEndListener(shrinkAnimator, waveAnimator))
        enterAnimator.start()
        loopAnimators = listOf(shrinkAnimator, waveAnimator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loopAnimators.forEach { it.cancel() }
    }

    override fun getEventPrefix(): String = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")


    /**
     * 引导弹窗关闭后在页面中加载广告，并关闭当前弹窗
     */
    class DismissCallback(
        private val dialog: DialogIntro,
        private val owner: RewardAdDialog2
    ) : ActivityCallback {
        // The ad is shown with a null listener, so its show events do not reach this dialog, and
        // load errors are ignored.
        override fun onActivityReady(activity: FragmentActivity) {
            // 加载广告
            AdLoader.MarketingManager.instance().loadAd(
                1020, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                        adFlyweight.show(activity, activity.findViewById(android.R.id.content), null)
                    }

                    override fun onAdError() {
                    }
                }, scope = activity.lifecycleScope
            )
            // 如果启用了某事，清除监听器
            if (owner.isFlagEnabled) {
                owner.dismissListener = null
            }
            owner.dismissAllowingStateLoss()
        }
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
        notifyHostCancel()
    }

    override fun onAdError(adError: ApiError) {
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        notifyHostCancel()
        // Passing this as the listener routes the shown ad's events to this dialog's listener
        // methods.
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    override fun onAdError() {
        notifyHostCancel()
        EventTracker.report("", "", AppHolder)
    }

    override fun onAdReward(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdReporter.reportReward(
            "", "",
            uuid,
            "", "",
            adId,
            "", "", requestId
        )
        // This sets the zero time to the midnight after the current server day. For example,
        // server time on day D at 15:00 gives startOfDay D 00:00, and adding MILLIS_PER_DAY gives
        // D+1 00:00.
        TaskConfig.setZeroTime(ServerClock.getServerTime().startOfDay() + MILLIS_PER_DAY)
        // The reward report and the zero time are written even if the fragment is already
        // detached; only the intro dialog is skipped.
        val activity = activity ?: return
        val dialog = DialogIntro()
        dialog.dismissListener = DismissCallback(dialog, this@RewardAdDialog2)
        val fragmentManager = activity.supportFragmentManager
        dialog.show(fragmentManager, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
    }

    private class AnimatorEndListener(
        private val animator: Animator,
        private val set: AnimatorSet
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        /**
         * Starts both loops and asks slot 2000 to show once the enter animation finishes.
         */
        override fun onAnimationEnd(animation: Animator) {
            animator.start()
            set.start()
            AdLoader.MarketingManager.instance().showAd(2000)
        }

        override fun onAnimationCancel(animation: Animator) {}
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardDialogBinding {
        // attachToParent is false because a fragment's view must not be attached to the container
        // at inflation.
        return RewardDialogBinding.inflate(inflater, container, false)
    }
}
