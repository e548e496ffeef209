/*
 * Shows a full-screen promotional popup with a configured amount and the server date, plays a
 * sound, animates in, and then drives a chain of ads. Tapping the open view shows a loading dialog
 * and loads a reward ad. When that ad shows, a 30-second floating progress indicator is added to
 * the current activity. Reward verification fills that progress and loads a second ad into the
 * same layout, and closing the reward ad stores its details before onTaskFinished dismisses the
 * popup. A separate express ad loads two seconds after creation.
 */
package app.ad.dialog

import ad.cache.AdArgs
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import anim.createGrowAnimator
import app.base.ActivityTracker
import app.base.ConfigManager as AppConfig
import app.bridge.device.DeviceInfo
import app.bridge.report.AdReportBridge
import servertime.TimeSync as ServerClock
import databinding.AdPopupBinding
import databinding.ConfirmDialog
import feedback.ErrorNotifier
import app.bridge.context.ToastHelper
import helper.ViewHelper
import media.SoundPlayer
import server.task.ServerTaskParams
import strings.StringDecoder as Strings
import PelteZo.EventTracker
import util.concat
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createDefaultAd
import com.app.mobile.ui.core.showDialogForState
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdPopupFragment : BaseBindingDialogFragment<AdPopupBinding>() {
    /**
     * Built on first access, which happens in showAdDialog. The same instance is then dismissed
     * from each of the reward ad's show and error callbacks.
     */
    private val adDialogLazy = lazy { createDefaultAd() }
    private val adDialog by adDialogLazy
    /**
     * Inflated with the activity's inflater on first use, in showFloatingView or onVerified. Its
     * root is attached to an activity's decor view, not to this dialog's layout.
     */
    private val floatingBindingLazy = lazy { ConfirmDialog.inflate(LayoutInflater.from(activity)) }
    private val floatingBinding by floatingBindingLazy
    /**
     * Counts from 0 to 100. It is only configured and started in showFloatingView, so the single
     * lazily created instance is reused rather than rebuilt.
     */
    private val progressAnimatorLazy = lazy { ValueAnimator.ofInt(0, 100) }
    private val progressAnimator by progressAnimatorLazy
    private val dateFormat = SimpleDateFormat(Strings.text("", ""), Locale.CHINA)
    /**
     * Held so onDestroyView can cancel the grow animation started on openView and drop the
     * reference.
     */
    private var growAnimator: android.animation.Animator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AdPopupBinding {
        return AdPopupBinding.inflate(inflater, container, false)
    }

    override fun getEventPrefix(): String = Strings.text("", "")
    /**
     * Both dimensions match the parent, so the popup covers the whole window.
     */
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onViewCreated() {
        // Slot 1020 is preloaded as soon as the view exists. The reward ad's close handler
        // preloads the same slot again.
        AdLoader.instance.preload(1020)
        AppConfig.run {
            // The amount is stored in cents. A whole amount prints as an integer, so 12800 becomes
            // "128". Otherwise it is divided as a float and formatted, so 12850 passes 128.5f to
            // DecimalFormat.
            binding.amountText.text = if (configOrDefault.amountInCents % 100 == 0) {
                (configOrDefault.amountInCents / 100).toString()
            } else {
                DecimalFormat(Strings.text("", "")).format(
                    configOrDefault.amountInCents / 100f
                )
            }
        }
        // Exactly 12800 cents selects one sound; any other amount plays the other.
        if (AppConfig.configOrDefault.amountInCents == 12800) {
            SoundPlayer.play(R.raw.B182Bppppp8)
        } else {
            SoundPlayer.play(R.raw.Am5mm104Amm)
        }
        // The scale layer becomes visible after 200 ms and then scales from 0.75 through 1.1 back
        // to 1.0 over 450 ms. Both coroutines run in the fragment's lifecycleScope, so a destroy
        // before the delay ends skips the animation.
        lifecycleScope.launch {
            delay(200L)
            ViewHelper.showView(binding.scaleLayer)
            lifecycleScope.launch {
                val scaleAnim = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
                    duration = 450L
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        // The same animated value drives both axes, so the layer scales uniformly.
                        binding.scaleLayer.scaleX = it.animatedValue as Float
                        binding.scaleLayer.scaleY = it.animatedValue as Float
                    }
                }
                scaleAnim.start()
            }
        }
        growAnimator = createGrowAnimator(binding.openView).apply { start() }
        // Closing reports the click and starts an activity whose action is the host package name
        // plus a fixed suffix. It then dismisses allowing state loss, so this also works after
        // state has been saved. With a null context no activity starts, but the popup still
        // dismisses.
        binding.closeView.setOnClickListener {
            EventTracker.reportCloseClickEvent(concat(eventPrefix, "_click_close"))
            Intent(concat(context?.getPackageName(), ".NOVICE_WIFISCAN")).apply {
                val s = Strings.text("", "")
                putExtra(s, Strings.text("", ""))
                addCategory(Strings.text("", ""))
            }.let {
                context?.startActivity(it)
            }
            dismissAllowingStateLoss()
        }
        binding.openView.setOnClickListener {
            showAdDialog()
        }
        // The date comes from the synced server clock rather than the device clock.
        binding.dateText.text = dateFormat.format(ServerClock.serverTime)
        // The express ad loads two seconds after view creation, independent of whether the user
        // ever taps the open view.
        lifecycleScope.launch {
            delay(2000L)
            showExpressAd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        growAnimator?.cancel()
        growAnimator = null
    }

    /**
     * The state dialog is shown on the host activity first, and this popup is dismissed 300 ms
     * later. The delay runs in lifecycleScope, so the dismissal is skipped if the fragment is
     * destroyed before then.
     */
    override fun onTaskFinished() {
        activity?.showDialogForState()
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    /**
     * After reporting through AdReportBridge, slot 1024 is loaded only when the device is not
     * reported as restricted. This is the slot preloaded when the reward ad loaded. The ad is
     * shown in the same adLayout on whatever activity is current; with no current activity it is
     * loaded but never shown.
     */
    private fun triggerOverlayAd() {
        lifecycleScope.launch {
            AdReportBridge.instance.report()
            if (!DeviceInfo.isDeviceRestricted()) {
                EventTracker.reportTriggerEvent(concat(eventPrefix, "_overlap_ad_trigger"))
                AdLoader.instance.loadAd(
                    1024,
                    listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdFlyweight) {
                            EventTracker.reportLoadEvent(concat(eventPrefix, "_overlap_ad_load_success"))
                            ActivityTracker.instance.currentActivity?.let {
                                it1 -> adFlyweight.show(it1, binding.adLayout, object : AdEventListener {
                                    override fun onAdClick() {
                                        EventTracker.reportAdEvent(concat(eventPrefix, "_overlap_ad_click"))
                                    }

                                    override fun onAdShow() {
                                        EventTracker.reportAdEvent(concat(eventPrefix, "_overlap_ad_show"))
                                    }

                                    override fun onAdError(adError: ApiError) {
                                    }

                                    override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                        // Only uuid, adId and requestId come from the callback;
                                        // the other positions are passed as empty strings.
                                        AdArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                                        EventTracker.reportCloseEvent(concat(eventPrefix, "_overlap_ad_close"))
                                    }
                                })
                            }
                        }

                        override fun onAdError() {
                        }
                    },
                    scope = lifecycleScope,
                )
            }
        }
    }

    /**
     * The loading dialog is shown before the load request. Each outcome dismisses it: onAdShow,
     * the show error and the load error.
     */
    private fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, Strings.text("", ""))
        EventTracker.reportTriggerEvent(concat(eventPrefix, "_ad_trigger"))
        AdLoader.instance.loadAd(
            2002,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    // Only ads implementing RewardVerifier get the callback. For any other ad the
                    // floating progress runs its full 30 seconds and the overlay ad is never
                    // triggered from here.
                    if (adFlyweight is RewardVerifier) {
                        adFlyweight.setRewardVerifyCallback(object : RewardVerifyCallback {
                            // Reward verified: fill the floating progress and move on to the overlap ad
                            override fun onVerified() {
                                if (floatingBinding != null) {
                                    progressAnimator.cancel()
                                    floatingBinding.progressBar.progress = 100
                                    triggerOverlayAd()
                                }
                            }
                        })
                    }
                    EventTracker.reportLoadEvent(concat(eventPrefix, "_ad_load_success"))
                    // Slot 1024 is preloaded now so that triggerOverlayAd, which runs after reward
                    // verification, can load it.
                    AdLoader.instance.preload(1024)
                    lifecycleScope.launch {
                        delay(1000L)
                        adFlyweight.show(requireActivity(), binding.adLayout, object : AdEventListener {
                            override fun onAdClick() {
                                EventTracker.reportClickEvent(concat(eventPrefix, "_ad_click"))
                            }

                            override fun onAdShow() {
                                // The loading dialog is dismissed and the base class is notified
                                // before the floating progress is added. That progress goes to the
                                // current activity, which at this point may be the one hosting the
                                // ad.
                                adDialog.dismissAllowingStateLoss()
                                onAdClickFinished()
                                EventTracker.reportAdEvent(concat(eventPrefix, "_ad_show"))
                                ActivityTracker.instance.currentActivity?.run {
                                    showFloatingView(this)
                                }
                            }

                            override fun onAdError(adError: ApiError) {
                                adDialog.dismissAllowingStateLoss()
                                // A show failure gets the same handling as a load failure: close
                                // the loading dialog and notify through ToastHelper.
                                ErrorNotifier.showError("", "", ToastHelper)
                            }

                            override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                AdArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                                EventTracker.reportCloseEvent(concat(eventPrefix, "_ad_close"))
                                // The ad's identifiers are saved as ServerTaskParams and adFlag is
                                // cleared before onTaskFinished runs. Slot 1020 is preloaded again
                                // after that.
                                FirstTaskStore.adSlotConfig =
                                    ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
                                FirstTaskStore.adFlag = false
                                onTaskFinished()
                                AdLoader.instance.preload(1020)
                            }
                        })
                    }
                }

                override fun onAdError() {
                    adDialog.dismissAllowingStateLoss()
                    ErrorNotifier.showError("", "", ToastHelper)
                }
            },
            scope = lifecycleScope,
        )
    }

    private fun showFloatingView(activity: Activity) {
        // Only a FrameLayout decor view is supported; anything else returns without showing
        // progress. Width and height come from the same dimension, so the view is square, placed
        // left with a top margin. Any exception, for example adding a root that already has a
        // parent, is swallowed.
        val rootView = activity.window.decorView as? FrameLayout ?: return
        try {
            floatingBinding.root.layoutParams = FrameLayout.LayoutParams(
                activity.resources.getDimension(R.dimen.DwwDww612w).toInt(),
                activity.resources.getDimension(R.dimen.DwwDww612w).toInt(),
            ).apply {
                gravity = Gravity.LEFT
                topMargin = activity.resources.getDimension(R.dimen.Muuu5uMu333)
                    .toInt()
            }
            rootView.addView(floatingBinding.root)
            progressAnimator.apply {
                // Going from 0 to 100 over 30000 ms advances about 3.3 percent per second.
                // onVerified cancels the animator and jumps the bar straight to 100.
                duration = 30000
                addUpdateListener {
                    val progress = it.animatedValue as Int
                    floatingBinding.progressBar.progress = progress
                }
                start()
            }
        } catch (_: Throwable) {
        }
    }

    private fun showExpressAd() {
        EventTracker.reportTriggerEvent(concat(eventPrefix, "_showExpressAd"))
        // Slot 1042 is requested with a width taken from a dimension and 0 as the next argument.
        // The container is made visible only when the ad loads, and it is shown with a null
        // listener, so no events are reported. Slot 1040 is then preloaded with the same width.
        AdLoader.instance.loadExpressAd(
            1042,
            resources.getDimension(R.dimen.HuuH892uu6u).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    ViewHelper.showView(binding.adContainer)
                    adFlyweight.show(requireActivity(), binding.adContainer, null)
                    AdLoader.instance.preload(1040, resources.getDimension(R.dimen.HuuH892uu6u).toInt())
                }

                override fun onAdError() {
                }
            },
            lifecycleScope
        )
    }
}
