/*
 * Hosts a web page in a fragment under a title bar and, on some devices, loads an internal ad into
 * the page view. Launcher.launch packs the address, flags and an optional byte array into the
 * intent. initViews reads them back, builds WebPageFragment and registers this activity as its
 * WebPageListener, so title and page-finished callbacks return here. The ad path runs from
 * loadInternalAd to the loader's onAdLoaded and then to the ad's own show, click, close and error
 * callbacks, each reporting an event named from screenName. binding.page is shared by the ad
 * display and the pause and resume handling.
 */
package app.browser

import databinding.AdWebBinding
import strings.StringDecoder as Strings
import ads.AdEventListener
import ads.AdValidator
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import PelteZo.EventTracker
import events.EventNameBuilder
import reporting.ErrorTracker
import app.bridge.context.ToastHelper
import app.ads.EmulatorCheck
import base.ScreenActivity as BaseActivity
import app.base.ResourceViewModel
import bridge.AdReportBridge
import app.bridge.device.DeviceInfo
import display.WindowUtils
import app.promo.ui.AdEligibility
import logging.DebugLog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R

class AdWebActivity : BaseActivity(), WebPageListener {

    /**
     * Set in initViews and null until then, so a back press before that falls through to the
     * default handling.
     */
    var contentFragment: WebPageFragment? = null
    private val viewModel by viewModels<ResourceViewModel>()

    /**
     * Inflated once, on first access, with that access synchronized across threads.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdWebBinding.inflate(layoutInflater)
    }


    /**
     * Read from the intent on first access only; a missing extra gives an empty string instead of
     * null.
     */
    private val urlLazy: String by lazy {
        intent.getStringExtra(Strings.decode("", ""))
            .orEmpty()
    }

    /**
     * Defaults to false when the intent lacks the extra. When true, the bar shows the address set
     * in initViews; otherwise onTitleChanged sets it from the page title.
     */
    private val needInternalLazy: Boolean by lazy {
        intent.getBooleanExtra(Strings.decode("", ""), false)
    }

    override val screenName: String get() = Strings.decode("", "")

    override val pageInfo: ResourceViewModel get() {
        return viewModel
    }

    /**
     * The status bar height becomes the title bar's top margin, so the bar sits just below a white
     * status bar.
     */
    override fun initViews() {
        showHint(Strings.decode("", ""))
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            WindowUtils.getStatusBarHeight(this),
            0,
            0
        )
        WindowUtils.setStatusBarColor(this, Color.WHITE, true)
        binding.titleBar.show()
        // Here url is the activity property backed by urlLazy, because the local url is only
        // declared below.
        if (isNeedInternal) binding.titleBar.setTitle(url)

        // Read again straight from the intent and passed to the fragment with an origin int (0
        // when absent) and a byte array (null when absent).
        val url = intent.getStringExtra(Strings.decode("", ""))
            .orEmpty()
        val origin = intent.getIntExtra(Strings.decode("", ""), 0)
        val tagArgs =
            intent.getByteArrayExtra(Strings.decode("", ""))
        val fragment = WebPageFragment.newInstance(url, origin, tagArgs)
        fragment.setWebPageListener(this)
        contentFragment = fragment
        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        transaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss()
        DebugLog.d("aaaaa${binding.titleBar.background}")
        AdReportBridge.instance().report()

        // The internal ad loads only when all three hold: the device is a tablet, it is not an
        // emulator, and AdEligibility.isEligible() returns false.
        if (DeviceInfo.isTablet() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()) {
            loadInternalAd()

        }

    }

    override fun onError(e: Exception) {
        ErrorTracker.trackError(
            "", "", ToastHelper
        )
    }

    override fun onUrlLoaded(url: String?) {

    }

    override fun onTitleChanged(title: String?) {
        // With isNeedInternal true this does nothing, so the address set in initViews stays as the
        // title.
        if (!isNeedInternal) binding.titleBar.setTitle(title)
    }

    override fun onPageFinished(url: String?) {
        finishPageLoad()
    }

    /**
     * Always false for this screen.
     */
    override fun isAnalyticsEnabled(): Boolean {
        return false
    }


    val url get() = urlLazy
    val isNeedInternal get() = needInternalLazy
    /**
     * The same view is the ad container in loadInternalAd and the controller paused and resumed
     * with the activity.
     */
    val adController get() = binding.page

    fun loadInternalAd() {
        EventTracker.reportInternalEvent(
            EventNameBuilder.build(
                screenName, "_showVrInternalAd"
            )
        )

        // The id passed here is the same one cancelled in onAdLoaded, so a delivered ad ends its
        // own request.
        AdLoader.getInstance().load(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    EventTracker.reportInternalEvent(
                        EventNameBuilder.build(
                            screenName, "_internal_fallout"
                        )
                    )
                    // The request is cancelled under the same id before the ad is shown.
                    AdLoader.getInstance()
                        .cancel(1020)
                    // This activity is the host and binding.page the container. Each callback
                    // below reports one event whose name joins screenName with a fixed suffix.
                    adFlyweight.show(this@AdWebActivity, binding.page, object : AdEventListener {
                        override fun onAdClick() {
                            EventTracker.reportClickEvent(
                                EventNameBuilder.build(
                                    screenName,
                                    "_internal_click"
                                )
                            )
                        }

                        override fun onAdShow() {
                            EventTracker.reportShowEvent(
                                EventNameBuilder.build(
                                    screenName, "_internal_show"
                                )
                            )
                        }

                        override fun onAdError(adError: ApiError) {
                            EventTracker.reportFailureEvent(
                                EventNameBuilder.build(
                                    screenName, "_internal_failure"
                                )
                            )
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
                            // Of the close values, only uuid, adId and requestId are forwarded to
                            // AdValidator.checkArgs, before the close event is reported.
                            AdValidator.checkArgs(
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
                            EventTracker.reportCloseEvent(
                                EventNameBuilder.build(
                                    screenName, "_internal_close"
                                )
                            )
                        }
                    })
                }

                // A load failure only reports an event; nothing is retried and the page stays as
                // loaded.
                override fun onAdError() {
                    EventTracker.reportInternalEvent(
                        EventNameBuilder.build(
                            screenName, "_internal_failed"
                        )
                    )
                }
            },
            scope = lifecycleScope
        )
    }

    override fun onBackPressed() {
        // The page fragment gets the first chance to handle back navigation
        if (contentFragment?.hasAgentWeb() == true) return
        // Reached when contentFragment is null or hasAgentWeb() returns false.
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Counterpart of showPage in onResume; neither call runs while binding.page is null.
        adController?.pause()
    }

    override fun onResume() {
        super.onResume()
        adController?.showPage(Strings.decode("", ""))
    }
    /**
     * Starts the activity from any Context. Only url is required, and each argument is written
     * into its own intent extra.
     */
    companion object Launcher {

        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            needInternal: Boolean = false,
            byteArray: ByteArray? = null,
            title: String = "",
            titleFixed : Boolean = false
        ) {
            val intent = Intent(context, AdWebActivity::class.java)
            intent.putExtra(Strings.decode("", ""), url)
            intent.putExtra(Strings.decode("", ""), title)
            intent.putExtra(Strings.decode("", ""), needInternal)
            intent.putExtra(Strings.decode("", ""), byteArray)
            intent.putExtra(Strings.decode("", ""),titleFixed)
            context.startActivity(intent)
        }
    }
}
