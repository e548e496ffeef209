package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.AppContext
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppHolder
import app.bridge.context.AppUtils
import app.bridge.context.hideView
import app.bridge.context.makeInvisible
import app.bridge.context.showView
import app.ad.dialog.DialogNoviceRewardBinding
import PelteZo.EventTracker
import app.sound.SoundPlayer
import app.task.ServerTaskManager
import app.bridge.context.ToastHelper
import strings.decodeXor
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.showDialogForState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.cache.AdEventListener
import adcore.FlyweightAd
import adcore.checkArgs
import ads.error.ApiError
import adloader.AdManager
import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import logging.EventLogger
import app.promo.ui.AdEligibility
import server.task.ServerTaskParams
import task.TaskDefinition
import task.TaskSchedulerV2
import servertime.TimeSync as ServerClock
import app.base.ActivityTracker
import app.reward2.WalletManager

internal class NoviceRewardDialog : BaseRewardDialog<DialogNoviceRewardBinding>() {
    override fun getEventPrefix(): String = "".decodeXor("")

    override fun getDimAmount(): Float = 0.9f

    override fun getGravity(): Int = Gravity.TOP

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        setCancelableOnTouchOutside(false)
        this.isCancelable = false
        binding.closeButton.setOnClickListener {
            EventTracker.reportEvent(
                eventPrefix + "_click_close"
            )
            binding.okButton.isClickable = false
            closeDismissListener?.onDismiss()
            ServerTaskManager.reportResult(true, false)
            this@NoviceRewardDialog.dismissAllowingStateLoss()
        }
        val coinCount = AppContext.configOrDefault.coinCount
        // The amount is shown in hundreds; a non-whole value keeps its fractional part
        if (coinCount % 100 == 0) {
            val hundreds = coinCount / 100
            binding.countView.setCount(
                FirstTaskStore.zerosOfLength(hundreds.toString().length),
                false
            )
        } else {
            val floatResult = coinCount / 100F
            val parts = floatResult.toString().split("".decodeXor(""))
            binding.countView.setCount(
                FirstTaskStore.zerosOfLength(parts[0].length) + "." + FirstTaskStore.zerosOfLength(
                    parts[1].length
                ), false
            )
        }

        if (coinCount == 12800) {
            SoundPlayer.play(R.raw.reward_max_sound)
        } else {
            SoundPlayer.play(R.raw.reward_sound)
        }

        lifecycleScope.launch {
            delay(500)
            binding.rewardIcon.showView()
            val animator = ValueAnimator.ofFloat(0.2F, 1F)
            animator.setDuration(150)
            animator.addUpdateListener {
                binding.rewardIcon.alpha = animator.animatedValue as Float
            }
            animator.addListener(NoviceRewardAnimatorListener(this@NoviceRewardDialog, coinCount))
            animator.start()
        }
        binding.okButton.setOnClickListener {
            it.isClickable = false
            val animator = createPulseAnimator(binding.pulseImage)
            animator.cancel()
            binding.contentView.hideView()
            showAdDialog()
        }
        setCancelableOnTouchOutside(false)
        this@NoviceRewardDialog.isCancelable = false
    }

    override fun onCloseAction() {
        val report = FirstTaskStore.adReport
        val key: String
        if ((report?.adValue ?: 0) > 3_000_000) {
            key = "".decodeXor("")
        } else {
            key = "".decodeXor("")
        }
        val serverTask = ServerTaskManager.serverTask
        val value = FirstTaskStore.adSlotConfig
        serverTask.record(key, value)
        lifecycleScope.launch {
            SdkInitCoroutine()
        }
        requireActivity().showDialogForState()
        lifecycleScope.launch {
            delay(300)
            this@NoviceRewardDialog.dismissAllowingStateLoss()
        }
    }

    // Endless pulse that scales the given views up and back down
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        val animator = ValueAnimator.ofFloat(1f, 1.1f)
        animator.addUpdateListener {
            val scale = it.animatedValue as Float
            for (buttonView in buttonViews) {
                buttonView.scaleX = scale
                buttonView.scaleY = scale
            }
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        return animator
    }

    fun loadAd() {
        val loadParam = AdManager.AdLoader.loader()
        loadParam.load(
            1040,
            (AppUtils.getScreenWidth(requireActivity()) - resources.getDimension(R.dimen.ad_horizontal_padding).toInt()),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    binding.adContainer.showView()
                    activity?.let {
                        adFlyweight.show(it, binding.adContainer, null)
                    }
                }

                override fun onAdError() {
                }
            },
            lifecycleOwner = lifecycleScope
        )
    }

    private val adDialog: BaseBindingDialogFragment<*> by lazy {
        AdDialogInitializer()
    }

    fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, "".decodeXor(""))
        lifecycleScope.launch {
            delay(300)
            binding.loadingView.makeInvisible()
        }
        EventTracker.reportUserEvent(
            "".decodeXor("")
        )
        AdManager.AdLoader.loader().requestAd(2001, lifecycleOwner = lifecycleScope, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                EventTracker.reportSessionEvent(
                    "".decodeXor("")
                )
                AdManager.AdLoader.loader().preloadAd(1022)
                lifecycleScope.launch {
                    ShowAdAfterDelayTask(adFlyweight, this@NoviceRewardDialog)
                }
            }

            override fun onAdError() {
                adDialog.dismissAllowingStateLoss()
                ToastHelper.show("", "", AppHolder.context)
                binding.okButton.isClickable = true
            }

        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRewardBinding {
        return DialogNoviceRewardBinding.inflate(inflater, container, false)
    }


    private var adInstance: FlyweightAd? = null

    fun createView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?
    ): android.view.View {
        dialogAd = getAdDialogOf(this)

        binding = TaskdialogCoinRewardBinding.inflate(inflater, container, false)
        val rootView = binding.root
        dialogAd.setDialogMetadata(rootView, 0.85, 0.8)
        dialogAd.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_SEARCH) {
                return@OnKeyListener true
            }
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@OnKeyListener false
            }
            dialogAd.dismissAllowingStateLoss()

            true
        })
        binding.okButton.setOnClickListener(View.OnClickListener {

            binding.okButton.isClickable = false
            reportTaskResult()
            val adFlyweight = adInstance ?: return@OnClickListener
            lifecycleScope.launch {
                delay(1000L)
                val act = ActivityTracker.getInstanceLazy().currentActivity ?: return@launch
                adFlyweight.show(act, binding.layout, createAdApiEventListener(act))
            }
        })
        lifecycleScope.launch {
            val cfg = AdManager.getAdSlotConfig(
                SlotCode.SLOT_INTER_SPLASH_EWAD,
                ActivityTracker.getInstanceLazy().currentActivity ?: return@launch
            )
            cfg.collect {
                adInstance = it
            }
        }
        return rootView
    }

    fun reportTaskResult() {
        lifecycleScope.launch {
            TaskSchedulerV2.instance.reportResult(TaskDefinition, true)
            WalletManager.instance.setLastTime(ServerClock.getServerTime())
        }
    }


    private fun createAdApiEventListener(activity: Activity): AdEventListener {
        return object : AdEventListener {
            override fun onAdShow() {
                EventTracker.instance.reportShowEvent("")
            }

            override fun onAdClick() {
                dialogAd.dismissAllowingStateLoss()
                reportTaskResult()
                EventTracker.instance.reportAdEvent("")
                lifecycleScope.launch {
                    AdManager.getInstance().adTrigger(1040, activity.resources.getDimension(R.dimen.ad_offset).toInt())
                    AdManager.getInstance().adTrigger(1020)
                    delay(5000L)
                    if (AdEligibility.isEligible()) return@launch
                    EventTracker.instance.reportAttemptEvent("")
                    AdManager.getInstance().load(1022, listener = object : AdLoadListener {
                        override fun onLoaded(adFlyweight: FlyweightAd) {
                            EventTracker.instance.reportLoadEvent("")
                            val act = ActivityTracker.getInstanceLazy().currentActivity
                            act?.let { adFlyweight.show(it, binding.layout, object : AdEventListener {
                                                override fun onAdShow() {
                                                    EventTracker.instance.reportAdEvent("")
                                                }
                                                override fun onAdClick() {
                                                    EventTracker.instance.reportAdEvent("")
                                                }
                                                override fun onAdError(adError: ApiError) {}
                                                override fun onAdComplete(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                    checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                                                    EventTracker.instance.reportRewardEvent("")
                                                    AdManager.getInstance().adTrigger(1020)
                                                }
                                            }) }
                        }
                        override fun onFailed() {}

                    }, scope = lifecycleScope)
                }
            }

            override fun onAdError(adError: ApiError) {

                dialogAd.dismissAllowingStateLoss()
                EventLogger.logEvent("", "", ToastHelper.instance)
                binding.okButton.isClickable = true
            }

            override fun onAdComplete(uuid: String, slotId: Int, platformId: Int,  adId: String, price: Long, adActivityTime: Long, requestId: String) {
                checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                EventTracker.instance.reportRewardEvent("")
                FirstTaskStore.saveTaskAdInfo(
                    ServerTaskParams(
                        uuid, slotId, platformId,
                        adId, price, adActivityTime
                    )
                )
            }
        }
    }
}
