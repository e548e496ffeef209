/*
 * Runs a coin reward dialog whose OK button reports the task as done and then shows an
 * interstitial over its layout. createView collects an ad for the splash interstitial slot into
 * adInstance. The OK click reports the result through reportTaskResult and, a second later, shows
 * whatever ad has arrived by then. The ad's callbacks in createAdApiEventListener dismiss the
 * dialog, track events and store the reward details on completion, and after a click they load and
 * show a further ad. adInstance is written by the collecting coroutine and read on click, both on
 * the lifecycle scope.
 */
package app.ad.dialog

import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
import ad.cache.AdEventListener
import adcore.FlyweightAd
import adcore.checkArgs
import ads.error.ApiError
import adloader.AdManager
import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import logging.EventLogger
import app.promo.ui.AdEligibility
import server.task.ServerTaskParams
import task.TaskDefinition
import task.TaskSchedulerV2
import servertime.TimeSync as ServerClock
import app.base.ActivityTracker
import app.reward2.WalletManager

/** The task coin reward dialog of the ad-dialog base (split from NoviceRewardDialog, a different dialog under the same name). */
class TaskCoinRewardDialog : AdDialogBase() {

    private var adInstance: FlyweightAd? = null
    private lateinit var binding: TaskdialogCoinRewardBinding

    override fun createView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?
    ): android.view.View {
        // dialogAd is set before anything else, since the key listener and every ad callback
        // dismiss the dialog through it.
        dialogAd = getAdDialogOf(this)

        binding = TaskdialogCoinRewardBinding.inflate(inflater, container, false)
        val rootView = binding.root
        dialogAd.setDialogMetadata(rootView, 0.85, 0.8)
        dialogAd.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_SEARCH) {
                // Every key other than back or search is consumed here, so it has no effect while
                // the dialog shows.
                return@OnKeyListener true
            }
            if (event.action != KeyEvent.ACTION_DOWN) {
                // Back and search act only on key down; the key up is passed on unhandled.
                return@OnKeyListener false
            }
            dialogAd.dismissAllowingStateLoss()

            true
        })
        binding.okButton.setOnClickListener(View.OnClickListener {

            // The button stays disabled so repeated taps do not report again; only the ad error
            // callback turns it back on.
            binding.okButton.isClickable = false
            reportTaskResult()
            // If no ad has been collected yet, the tap only reports the task result.
            val adFlyweight = adInstance ?: return@OnClickListener
            lifecycleScope.launch {
                delay(1000L)
                // After the one-second wait the ad is shown in whichever activity is current then;
                // with none, nothing is shown.
                val act = ActivityTracker.getInstanceLazy().currentActivity ?: return@launch
                adFlyweight.show(act, binding.layout, createAdApiEventListener(act))
            }
        })
        lifecycleScope.launch {
            val cfg = AdManager.getAdSlotConfig(
                SlotCode.SLOT_INTER_SPLASH_EWAD,
                ActivityTracker.getInstanceLazy().currentActivity ?: return@launch
            )
            // Each emission replaces the held ad, so the OK tap shows the latest one; with no
            // current activity the flow is never requested.
            cfg.collect {
                adInstance = it
            }
        }
        return rootView
    }

    fun reportTaskResult() {
        lifecycleScope.launch {
            // Both calls run in order in one coroutine, so the last time is stored only after
            // reportResult returns; each call, from the OK tap or an ad click, reports again.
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
                // A click closes the dialog and reports, then fires triggers 1040 (with the
                // ad_offset dimension in pixels) and 1020, and five seconds later loads slot 1022
                // unless AdEligibility.isEligible() is true.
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
                // The OK button is made clickable again, undoing the lock set on tap.
                binding.okButton.isClickable = true
            }

            override fun onAdComplete(uuid: String, slotId: Int, platformId: Int,  adId: String, price: Long, adActivityTime: Long, requestId: String) {
                checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                EventTracker.instance.reportRewardEvent("")
                // Six of the completion values are stored; requestId goes only to checkArgs.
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
