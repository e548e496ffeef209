package app.ad.dialog

import ads.loader.AdLoadListener
import ads.loader.AdLoader
import ad.cache.FlyweightAd2
import PelteZo.EventTracker
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.ActivityTracker
import app.base.AppConfig
import app.base.BaseActivity
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import app.progress.SpinnerDialogFragment
import app.task.TaskRepository
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.showDialogForState
import databinding.NoviceOverlayBinding
import feedback.FeedbackTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sound.SoundPlayer
import strings.StringDecoder
import events.EventNameBuilder as EventKeys
class NoviceOverlayDialog : BaseBindingDialogFragment<NoviceOverlayBinding>() {
    private var closed = false
    private var adLoaded = false
    private val loadingDialog by lazy { SpinnerDialogFragment() }
    private val popupDialog by lazy { CoreViewProvider() }
    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
        val config = AppConfig
        val count = config.configOrDefault.count
        if (count % 100 == 0) {
            binding.progressView.setProgressText((count / config.configOrDefault.divisor).toString(), false)
        } else {
            binding.progressView.setProgressText((count.toFloat() / config.configOrDefault.divisor).toString(), false)
        }
        if (count == 6660) {
            SoundPlayer.play(R.raw.reward_sound)
        }
        //延迟后淡入遮罩
        lifecycleScope.launch {
            delay(500L)
            ViewUtils.showView(binding.overlayView)
            val scaleAnimator = ValueAnimator.ofFloat(0.2f, 1.0f)
            scaleAnimator.duration = 150
            scaleAnimator.addUpdateListener { animator ->
                binding.overlayView.alpha = animator.animatedValue as Float
            }
            scaleAnimator.addListener(LaunchPulseListener(this@NoviceOverlayDialog))
            scaleAnimator.start()
        }
        binding.closeButton.setOnClickListener {
            it.isClickable = false
            createPulseAnimator(binding.closeIcon).cancel()
            ViewUtils.hideView(binding.contentCover)
            lifecycleScope.launch {
                loadingDialog.show(childFragmentManager, "")
                loadAd()
            }
        }
        setCancelableOnTouchOutside(false)
        isCancelable = false
    }
    override fun openResultScreen() {
        val taskStore = FirstTaskStore
        val report = taskStore.getAdReport()
        val s = if ((report?.amount ?: 0) > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TaskRepository.getServerTask().startTask(s, taskStore.adSlotConfig)
        lifecycleScope.launch {
            ResultAdDisplay()
        }
        startActivityForResult(Intent(requireActivity(), AdInterstitialActivity::class.java), 1012)
    }
    private fun finishHostActivity() {
        val activity = ActivityTracker.getInstance().currentActivity
        if (activity !is BaseActivity && activity != null) {
            activity.finish()
        }
    }
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        val animator = ValueAnimator.ofFloat(1f, 1.1f)
        animator.addUpdateListener { animation ->
            applyPulseScale(buttonViews, animation)
        }
        animator.repeatMode = 2
        animator.repeatCount = -1
        animator.duration = 500L
        return animator
    }
    private fun applyPulseScale(views: Array<out View>, animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        for (view in views) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }
    private fun loadAd() {
        EventTracker.reportEvent(EventKeys.combine(getEventPrefix(), "_novice_overlap_ad_trigger"))
        AdLoader.getInstance().loadAd(1023, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                adLoaded = true
                loadingDialog.dismissAllowingStateLoss()
                EventTracker.reportLoadSuccess(EventKeys.combine(getEventPrefix(), "_novice_overlap_ad_load_success"))
                val currentActivity = ActivityTracker.getInstance().currentActivity
                if (currentActivity != null && !closed) {
                    adFlyweight.show(currentActivity, binding.rootLayout, NoviceOverlayAdListener(this@NoviceOverlayDialog))
                }
            }
            override fun onAdError() {
                adLoaded = true
                loadingDialog.dismissAllowingStateLoss()
                binding.closeButton.setClickable(true)
                if (!closed) {
                    showResult()
                }
            }
        }, scope = lifecycleScope)
    }
    /**
     * 显示结果页
     */
    private fun showResult() {
        finishHostActivity()
        closed = true
        popupDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(300)
            ViewUtils.makeInvisible(binding.rootLayout)
        }
        EventTracker.reportEvent(EventKeys.combine(getEventPrefix(), "_ad_trigger"))
        AdLoader.getInstance().loadAd(2002, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                EventTracker.reportLoadSuccess(EventKeys.combine(getEventPrefix(), "_ad_load_success"))
                AdLoader.getInstance().clearAd(1024)
                AdLoader.getInstance().clearAd(1012)
                lifecycleScope.launch {
                    DelayedAdDisplay(
                        adFlyweight,
                        this@NoviceOverlayDialog
                    )
                }
            }
            override fun onAdError() {
                popupDialog.dismissAllowingStateLoss()
                FeedbackTracker.track("", "", ToastHelper)
                binding.closeButton.setClickable(true)
                AdLoader.getInstance().clearAd(1020)
                startActivityForResult(Intent(requireActivity(), AdInterstitialActivity::class.java), 1012)
            }
        }, scope = lifecycleScope)
    }
    override val windowGravity: Int
        get() = 48
    override val windowHeight: Int
        get() = -1
    override val windowWidth: Int
        get() = -1
    override fun getDimAmount(): Float = 0.0f
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): NoviceOverlayBinding {
        return NoviceOverlayBinding.inflate(inflater, container, false)
    }
    override fun getEventPrefix(): String {
        return StringDecoder.decode("", "")
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1012 && resultCode == 1012) {
            showDialogForState(requireActivity())
            lifecycleScope.launch {
                delay(300)
                dismissAllowingStateLoss()
            }
        }
    }
}
