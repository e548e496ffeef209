/*
 * Shows a web page inside an activity with an optional ad view. The companion launch packs the
 * caller's values into intent extras, and initViews reads them back to build a WebPageFragment and
 * attach it. The activity is the fragment's WebPageListener, so page titles, link clicks and
 * errors come back through the overrides. contentFragment is set in initViews and later read by
 * onBackPressed, while binding.adView receives any loaded ad and follows the activity's pause and
 * resume.
 */
package browser

import ads.error.ApiError
import adload.AdBaseModule
import ads.loader.AdLoadListener
import ads.AdArgs
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.ScreenActivity as BaseBindingActivity
import app.base.ResourceViewModel
import com.app.mobile.ui.core.R
import config.AdConfig
import databinding.AdWebBinding
import logging.Logger as DebugLog
import app.ads.EmulatorCheck
import events.EventNameBuilder
import app.promo.ui.AdEligibility
import report.ErrorReporter
import strings.StringDecoder
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
import display.WindowUtils
import app.animation.HomeStayAdView

class Browser : BaseBindingActivity(), WebPageListener {

    /**
     * Inflated on first access, and synchronized so that only one binding instance is ever
     * created.
     */
    override val binding: AdWebBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AdWebBinding.inflate(layoutInflater)
    }

    /**
     * Null until initViews runs. onBackPressed uses a safe call, so a back press before then falls
     * through to the default behavior.
     */
    private var contentFragment: WebPageFragment? = null

    private val viewModel: ResourceViewModel by viewModels()

    /**
     * Falls back to an empty string when the extra is absent.
     */
    val titleExtra: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    /**
     * Defaults to false. When true, initViews sets titleExtra once and setTitle ignores later
     * titles from the page.
     */
    val titleFixed: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, url: String, needInternal: Boolean = false, byteArray: ByteArray? = null, title: String = "", titleFixed: Boolean = false) {
            val intent = Intent(context, Browser::class.java).apply {
                putExtra(StringDecoder.decode("", ""), url)
                putExtra(StringDecoder.decode("", ""), title)
                putExtra(StringDecoder.decode("", ""), needInternal)
                putExtra(StringDecoder.decode("", ""), byteArray)
                putExtra(StringDecoder.decode("", ""), titleFixed)
            }
            context.startActivity(intent)
        }
    }
    override val screenName: String
        get() = StringDecoder.decode("", "")
    
    override val pageInfo: ResourceViewModel
        get() = viewModel
    
    override fun isAnalyticsEnabled(): Boolean = false
    
    override fun initViews() {
        showHint(StringDecoder.decode("", ""))

        // 状态栏高度
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).let {
            // Adds a top margin equal to the status bar height so the title bar sits below it.
            it.setMargins(0, WindowUtils.getStatusBarHeight(this), 0, 0)
        }
        WindowUtils.setStatusBarColor(this, Color.WHITE, true)

        binding.titleBar.init()

        // 是否固定使用传入的标题
        if (titleFixed) {
            binding.titleBar.setTitle(titleExtra)
        }

        // The url falls back to an empty string and the int falls back to 0, while the byte array
        // stays null when it was not supplied.
        val url = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val from = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        val body = intent.getByteArrayExtra(StringDecoder.decode("", ""))

        val fragment: WebPageFragment = WebPageFragment.newInstance(url, from, body)
        fragment.setWebPageListener(this)
        contentFragment = fragment

        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // transaction is then not kept on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, contentFragment!!)
            .commitAllowingStateLoss()

        DebugLog.log("aaaaa${binding.titleBar.background}")

        // show a ad if extra is true
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            AdBaseModule.instance.load(1020, listener = object :
                AdLoadListener {
                override fun loadAds(adFlyweight: FlyweightAd2) {
                    adFlyweight.show(this@Browser, binding.adView, null)
                }

                override fun adError() {
                }
            }, scope = lifecycleScope)
        }

        // show the internal ad if it is enabled and allowed on this device
        if (AdConfig.isVrAdEnabled() && !AdEligibility.isAdFree() && !EmulatorCheck.isEmulator()) {
            showVrInternalAd()
        }
    }

    /**
     * 设置标题
     */
    override fun setTitle(title: String?) {
        // Page titles are applied only while the title is not fixed.
        if (!titleFixed) {
            binding.titleBar.setTitle(title)
        }
    }

    override fun onLinkClicked(url: String?) {
        // The clicked url is not used. Any link click just calls closePage.
        closePage()
    }

    override fun onPageStarted(url: String?) {}
    override fun onError(e: Exception) {
        ErrorReporter.report("", "", ToastHelper)
    }

    fun getWebView(): HomeStayAdView? {
        return binding.adView
    }
    
    /**
     * 显示VR广告
     */
    fun showVrInternalAd() {
        // Every event name in this method combines screenName with a suffix describing the stage.
        EventTracker.reportInternalEvent(EventNameBuilder.build(screenName, "_showVrInternalAd"))
        AdBaseModule.instance.load(1020, listener = object :
            AdLoadListener {
            override fun loadAds(adFlyweight: FlyweightAd2) {
                EventTracker.reportInternalEvent(EventNameBuilder.build(screenName, "_internal_fallout"))
                // The slot is released as soon as an ad arrives, before that ad is shown.
                AdBaseModule.instance.release(1020)
                adFlyweight.show(this@Browser, binding.adView, object : AdEventListener {
                    override fun onAdClick() {
                        EventTracker.reportClickEvent(EventNameBuilder.build(screenName, "_internal_click"))
                    }

                    override fun onAdShow() {
                        EventTracker.reportShowEvent(EventNameBuilder.build(screenName, "_internal_show"))
                    }

                    override fun onAdError(adError: ApiError) {
                        EventTracker.reportFailureEvent(EventNameBuilder.build(screenName, "_internal_failure"))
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
                        // Only uuid, adId and requestId from the close callback are passed on. The
                        // other arguments are empty strings.
                        AdArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                        EventTracker.reportCloseEvent(EventNameBuilder.build(screenName, "_internal_close"))
                    }
                })
            }

            override fun adError() {
                EventTracker.reportInternalEvent(EventNameBuilder.build(screenName, "_internal_failed"))
            }

        }, scope = lifecycleScope)
    }

    override fun onBackPressed() {
        // A true result from the fragment consumes the back press. A false result or a null
        // fragment lets the activity handle it normally.
        if (contentFragment?.hasAgentWeb() == true) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // The ad view is paused together with the activity.
        getWebView()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the ad view is asked to show a page again.
        getWebView()?.showPage(StringDecoder.decode("", ""))
    }
}
