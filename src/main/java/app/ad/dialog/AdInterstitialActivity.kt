/*
 * Shows one ad inside a full-screen activity and then closes it with result code 1012. initViews
 * checks whether an ad may be requested. If so, it loads slot 1012 and waits until the activity is
 * resumed before showing the ad in adContainer. Every outcome ends in finishWithResult: the ad is
 * not allowed, loading fails, showing fails, or the ad is closed. Each tracked event name is
 * getPageName plus a fixed suffix.
 */
package app.ad.dialog

import ad.cache.AdEventListener
import ads.display.Args
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.graphics.Color
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.ads.EmulatorCheck
import PelteZo.EventTracker
import events.EventNameBuilder
import app.base.BaseActivity
import app.base.ResourceViewModel
import app.bridge.device.DeviceInfo
import strings.StringDecoder as StringCodec
import app.databinding.ActivityAdBinding
import app.promo.ui.AdEligibility
import app.report.AdReportBridge
import display.WindowUtils
import kotlinx.coroutines.launch

class AdInterstitialActivity : BaseActivity() {

    /**
     * The base class gets this view model through getPageInfo.
     */
    val viewModel: ResourceViewModel by viewModels()

    /**
     * The JvmName annotation is needed because the default JVM getter for this property,
     * getBinding, would clash with the getBinding override below. The inflation runs once, on
     * first access.
     */
    @get:JvmName("adBinding") val binding: ActivityAdBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityAdBinding.inflate(layoutInflater)
    }

    override fun getBinding() = binding

    fun getPageName(): String = getScreenName()

    /**
     * The name is decoded again on every call. Through getPageName, it becomes the prefix of every
     * event name reported by this activity.
     */
    override fun getScreenName(): String = StringCodec.decode(
        "",
        ""
    )

    override fun getPageInfo(): ResourceViewModel = viewModel

    override fun initViews() {
        WindowUtils.setStatusBarColor(this, Color.WHITE, true)
        // The callback is registered with this activity as lifecycle owner, so it is removed when
        // the activity is destroyed. It is created enabled, so it takes every back press while the
        // activity is alive.
        val backCallback = BackPressCallback()
        onBackPressedDispatcher.addCallback(this, backCallback)
        AdReportBridge.instance.init()
        // An ad is requested only when three conditions all hold: the device is supported, it is
        // not an emulator, and AdEligibility.isEligible() is false. For example, an emulator or an
        // eligible user goes straight to the else branch and finishes at once.
        val canShowTest = DeviceInfo.isSupported() && !EmulatorCheck.isEmulator()
        if (canShowTest && !AdEligibility.isEligible()) {
            EventTracker.instance.reportTriggerEvent(
                EventNameBuilder.build(
                    getPageName(),
                    "_ad_trigger"
                )
            )
            // Requests slot 1012, which matches the result code later set by finishWithResult.
            // lifecycleScope is passed as the coroutine scope for the load.
            AdLoader.MarketingManager.instance.loadAd(
                1012,
                adFallOutCallback = object : AdLoadListener {
                    override fun onAdLoaded(ad: FlyweightAd2) {
                        EventTracker.instance.reportLoadEvent(
                            EventNameBuilder.build(
                                getPageName(),
                                "_load_success"
                            )
                        )
                        AdLoader.MarketingManager.instance.trackAd(
                            1020
                        )
                        // withResumed suspends until the lifecycle reaches RESUMED, so show only
                        // runs while the activity is in the foreground. If the activity is
                        // destroyed first, lifecycleScope is cancelled and the ad is never shown.
                        lifecycleScope.launch {
                            withResumed {
                                ad.show(
                                    this@AdInterstitialActivity,
                                    binding.adContainer,
                                    object : AdEventListener {
                                        override fun onAdClick() {
                                            EventTracker.instance.reportClickEvent(
                                                EventNameBuilder.build(
                                                    getPageName(),
                                                    "_ad_click"
                                                )
                                            )
                                        }

                                        override fun onAdShow() {
                                            EventTracker.instance.reportShowEvent(
                                                EventNameBuilder.build(
                                                    getPageName(),
                                                    "_ad_show"
                                                )
                                            )
                                        }

                                        // A show failure is reported through reportShowEvent with
                                        // a failure suffix rather than a separate error call. The
                                        // activity then closes, just as it does after a normal
                                        // close.
                                        override fun onAdError(apiError: ApiError) {
                                            EventTracker.instance.reportShowEvent(
                                                EventNameBuilder.build(
                                                    getPageName(),
                                                    "_ad_show_fail"
                                                )
                                            )
                                            finishWithResult()
                                        }

                                        override fun onAdClose(
                                            uuid: String,
                                            slotId: Int,
                                            platformId: Int,
                                            adId: String,
                                            price: Long,
                                            adActivityTime: Long,
                                            requestId: String
                                        ) {
                                            // Of the close callback's values, only uuid, adId and
                                            // requestId are passed on. slotId, platformId, price
                                            // and adActivityTime are not used here.
                                            Args.checkArgs(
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
                                            EventTracker.instance.reportCloseEvent(
                                                EventNameBuilder.build(
                                                    getPageName(),
                                                    "_ad_close"
                                                )
                                            )
                                            finishWithResult()
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // A load failure skips the show path entirely and closes with the same result
                    // code as a successful close. The caller therefore cannot tell the two
                    // outcomes apart from the code alone.
                    override fun onAdError() {
                        EventTracker.instance.reportLoadEvent(
                            EventNameBuilder.build(
                                getPageName(),
                                "_ad_load_fail"
                            )
                        )
                        finishWithResult()
                    }

                },
                coroutineScope = lifecycleScope
            )
        } else {
            finishWithResult()
        }
    }

    /**
     * setResult is called before finish so the result is set before the activity closes. The code
     * is 1012 on every path.
     */
    fun finishWithResult() {
        setResult(1012)
        finish()
    }

    /**
     * The empty handler makes back presses do nothing. As a result, the activity can close only
     * through finishWithResult, that is, after an ad close, a load or show error, or the check in
     * initViews failing.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // 拦截返回键，不做任何处理
        }
    }
}
