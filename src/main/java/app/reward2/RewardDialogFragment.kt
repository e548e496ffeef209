/*
 * Shows a full-screen reward dialog that tracks how many of five ad tasks the user has finished
 * and lets them claim once the goal is reached. initViews seeds the view model flows from the
 * launch arguments and WalletManager, wires the close and claim buttons, starts collectors that
 * redraw the progress text and bar, and listens for CoinEvent to refresh the count. Below the
 * goal, the claim button loads a reward ad instead of claiming; its reward callback records the
 * show and posts RewardAdShownEvent. Separately, startCountdown runs an hourly reset loop against
 * server time, and loadAd fills adContainer with a native ad two seconds after setup.
 */
package app.reward2

import ad.cache.AdEventListener
import ads.core.AdFlyweight
import ads.core.Validator
import ads.error.ApiError
import app.reward2.AdLoadSuccessListener as AdLoadListener
import ads.loader.AdManager
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BindingHostBase
import app.bridge.context.CountdownHelper
import app.bridge.context.ToastHelper
import app.bridge.context.ViewUtils
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import app.databinding.DialogRewardBinding
import app.dispatch.postEvent
import app.display.screenWidth
import events.CoinEvent
import app.notice.TRACK_EVENT
import strings.StringDecoder as StringCipher
import servertime.TimeSync as ServerTime
import PelteZo.EventTracker
import com.app.mobile.ui.core.R
import server.record.AdShowRecord
import server.task.AdRecords
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lint's SetTextI18n warning is suppressed because several views get text built from string
 * templates, such as the progress count and the "/max" label.
 */
@SuppressLint("SetTextI18n")
class RewardDialogFragment : BindingHostBase<DialogRewardBinding>() {

    /**
     * Scoped to this fragment by viewModels(); coinFlow, progressFlow and maxFlow are written here
     * and read back by the collectors in initViews.
     */
    val viewModel: RewardViewModel by viewModels()
    /**
     * Parsed from the fragment arguments in initViews and handed to walletItemListener on a
     * successful claim; it stays null until initViews runs.
     */
    var task: WalletItemData? = null

    /**
     * Base-class hooks: the dialog covers the whole window and dims what lies behind it with an
     * alpha of 0.85.
     */
    override fun getDimAmount() = 0.85f

    override fun getHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getEventPrefix() = StringCipher.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogRewardBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Reads the task from a string argument; when task is null, coinFlow falls back to 0 on
        // the next line.
        task = arguments?.getString(StringCipher.decode("", "")).parseProductEntry()
        viewModel.coinFlow.value = task?.coin ?: 0
        viewModel.progressFlow.value = WalletManager.instance.progressCount
        // The goal is fixed at five; both collectors divide by this value, so it must stay above
        // zero. With progress 3 the bar shows 100 * 3 / 5 = 60.
        viewModel.maxFlow.value = 5

        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnClaim.setOnClickListener {
            // Claiming is allowed only once progress has reached the goal; otherwise the press
            // starts a reward ad that counts toward it.
            if (viewModel.progressFlow.value >= viewModel.maxFlow.value) {
                dismissAllowingStateLoss()
                // Dismisses first, then passes task, which may be null, to walletItemListener if
                // one is set.
                this@RewardDialogFragment.walletItemListener?.onWalletItemSelected(task)
            } else {
                EventTracker.instance.reportClickEvent(StringCipher.decode("", ""))
                // Signals the host before loading; the success, ad error and load failure paths
                // below, and onResume, follow with notifyHostCancel.
                notifyHostAction()
                AdManager.instance.loadAd(
                    2000,
                    adLoadListener = object : AdLoadListener {
                        override fun onAdLoadSuccess(adFlyweight: AdFlyweight) {
                            // If the fragment has no activity by the time the ad loads, nothing is
                            // shown and notifyHostCancel is not called on this path.
                            activity?.let {
                                notifyHostCancel()
                                adFlyweight.show(it, binding.adLayout, object : AdEventListener {
                                    override fun onAdShow() {}

                                    override fun onAdClick() {
                                        // A click refreshes slot 1040 at the full screen width and
                                        // the refresh_ad_height dimension.
                                        AdManager.instance.refreshAd(
                                            1040,
                                            it.screenWidth(),
                                            resources.getDimension(R.dimen.refresh_ad_height).toInt()
                                        )
                                    }

                                    override fun onAdError(apiError: ApiError) {
                                        notifyHostCancel()
                                        TRACK_EVENT("", "", ToastHelper.instance)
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
                                        // Reward path: check the ids, report the event, store an
                                        // AdShowRecord built from the callback values in
                                        // AdRecords, then post RewardAdShownEvent on the resolved
                                        // event bus with its class name passed as the event name
                                        // and a final argument of 0L.
                                        Validator.checkArgs(
                                            "",
                                            "",
                                            uuid,
                                            "",
                                            "",
                                            adId,
                                            "",
                                            "",
                                            requestId
                                        )
                                        reportEvent(StringCipher.decode("", ""))
                                        AdRecords.instance.put(
                                            StringCipher.decode("", ""),
                                            AdShowRecord(uuid, slotId, platformId, adId, price, adActivityTime)
                                        )
                                        val rewardEvent = RewardAdShownEvent()
                                        val eventBus = ServiceLocator.eventBusProvider.resolve(EventBus::class.java)
                                        val eventName = RewardAdShownEvent::class.java.name
                                        postEvent("", "", eventName, eventBus, eventName, rewardEvent, 0L)
                                    }
                                })
                            }
                        }

                        override fun onAdLoadFail() {
                            notifyHostCancel()
                            TRACK_EVENT("", "", ToastHelper.instance)
                        }
                    },
                    scope = this@RewardDialogFragment.lifecycleScope
                )
            }
        }

        // Redraws the count and bar on each progressFlow emission, only while the fragment is
        // resumed; once progress reaches the goal the done text is set and the progress group is
        // hidden.
        this.lifecycleScope.launchWhenResumed {
            this@RewardDialogFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressFlow.collect {
                    binding.progressText.text = "$it"
                    binding.progressBar.progress =
                        (100f * it.toFloat() / viewModel.maxFlow.value.toFloat()).toInt()
                    if (it >= viewModel.maxFlow.value) {
                        binding.doneText.text = StringCipher.decode("", "")
                        ViewUtils.hideView(binding.progressGroup)
                    }
                }
            }
        }
        this@RewardDialogFragment.lifecycleScope.launchWhenResumed {
            this@RewardDialogFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Keeps the "/max" label and bar in step when the goal changes, using the current
                // progress value as the numerator.
                viewModel.maxFlow.collect {
                    binding.maxText.text = "/$it"
                    binding.progressBar.progress =
                        (100f * viewModel.progressFlow.value.toFloat() / it.toFloat()).toInt()
                }
            }
        }

        // Runs on the main thread while the fragment is at least STARTED. Each CoinEvent reloads
        // progress from WalletManager, which in turn drives the progressFlow collector. Below the
        // goal it toasts the number of tasks still needed, for example 5 - 3 = 2.
        ServiceLocator.eventBusProvider.resolve(EventBus::class.java).subscribe<CoinEvent>(
            this, observeState = Lifecycle.State.STARTED, launchDispatcher = Dispatchers.Main.immediate
        ) {
            viewModel.progressFlow.value = WalletManager.instance.progressCount
            if (viewModel.progressFlow.value >= viewModel.maxFlow.value) {
                TRACK_EVENT(
                    "", "", ToastHelper.instance
                )
            } else {
                ToastHelper.instance.showShort(
                    "${viewModel.maxFlow.value - viewModel.progressFlow.value}个任务就能提现了哦～"
                )
            }
        }
        
        // After wiring: start the reset countdown, show the loading view, and request the native
        // ad two seconds later.
        startCountdown()
        ViewUtils.showView(binding.loadingView)
        binding.loadingView.startLoading()
        lifecycleScope.launch {
            delay(2000)
            loadAd()
        }
    }

    /**
     * Counts down to the next hourly reset measured from WalletManager.lastTime. If more than an
     * hour has passed since lastTime, lastTime moves to the current server time so a fresh hour
     * starts. Example: lastTime 10:00:00 and server time 10:20:00 give (3,600,000 - 1,200,000) /
     * 1000 = 2400 seconds.
     */
    fun startCountdown() {
        lifecycleScope.launch {
            val oneHourMs = 60 * 60 * 1000L
            // Counts down to one hour after the last reset time
            if (WalletManager.instance.lastTime + oneHourMs < ServerTime.serverTime) {
                WalletManager.instance.lastTime = ServerTime.serverTime
            }
            // Milliseconds left in the hour, truncated to whole seconds by integer division.
            var restTime = ((WalletManager.instance.lastTime + oneHourMs - ServerTime.serverTime) / 1000).toInt()

            CountdownHelper.instance.startCountdown(
                seconds = restTime.toInt(),
                scope = lifecycleScope,
                onTick = { seconds ->
                    binding.countdownText.text = "${ServerTime.formatDuration(seconds)} 后进度清零"
                },
                onFinish = {
                    lifecycleScope.launch {
                        // After a one-second pause the deadline is checked again; if server time
                        // has not yet reached it, the loop ends here without restarting the
                        // countdown.
                        delay(1000)
                        if (WalletManager.instance.lastTime + oneHourMs <= ServerTime.serverTime) {
                            // Only an unfinished run, under five, is cut back through
                            // reduceAdCount; the bar is set to 0 directly and the text shows
                            // whatever count remains after that call. A completed run keeps its
                            // progress.
                            if (WalletManager.instance.progressCount < 5) {
                                WalletManager.instance.reduceAdCount()
                                binding.progressBar.progress = 0
                                binding.progressText.text = "${WalletManager.instance.progressCount}"
                                binding.maxText.text = "/5"
                            }
                            // Starts the next hour and calls startCountdown again, so the reset
                            // repeats hourly for as long as the lifecycle scope is alive.
                            WalletManager.instance.lastTime = ServerTime.serverTime
                            startCountdown()
                        }
                    }
                }
            )
        }
    }

    /**
     * Loads a native ad for slot 1040 into adContainer; the container is shown only on success and
     * hidden again on an ad error, a load failure or a reward callback.
     */
    fun loadAd() {
        AdManager.instance.requestAd(
            slotId = 1040,
            width = resources.getDimension(R.dimen.native_ad_width).toInt(),
            height = resources.getDimension(R.dimen.native_ad_height).toInt(),
            adLoadListener = object : AdLoadListener {
                override fun onAdLoadSuccess(adFlyweight: AdFlyweight) {
                    ViewUtils.showView(binding.adContainer)
                    // The ad is resized to the native_ad_resize dimensions before it is shown.
                    AdManager.instance.resizeAd(
                        resources.getDimension(R.dimen.native_ad_resize_width).toInt(),
                        resources.getDimension(R.dimen.native_ad_resize_height).toInt()
                    )
                    // requireActivity throws if the fragment is no longer attached when the load
                    // completes.
                    adFlyweight.show(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onAdShow() {}

                        override fun onAdClick() {}

                        override fun onAdError(apiError: ApiError) {
                            ViewUtils.hideView(binding.adContainer)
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
                            Validator.checkArgs(
                                "",
                                "",
                                uuid,
                                "",
                                "",
                                adId,
                                "",
                                "",
                                requestId
                            )
                            ViewUtils.hideView(binding.adContainer)
                        }
                    })
                }

                override fun onAdLoadFail() {
                    ViewUtils.hideView(binding.adContainer)
                }
            },
            scope = lifecycleScope,
        )
    }

    override fun onResume() {
        super.onResume()
        // Each return to the resumed state issues notifyHostCancel, matching the notifyHostAction
        // call made before a claim ad load.
        notifyHostCancel()
    }
}
