/*
 * Handles a WebView's navigation and loading events. Page start and finish are forwarded to the
 * listener, and certificate errors cancel the load. Links are loaded in place, swallowed or handed
 * to other apps, depending on loadMode and the link's prefix. Requests whose URL equals the url
 * field can start an ad load for slot 1020, which is shown in rootView. The ad path and
 * AdLoadListener share lastAdTime: a successful ad stamps it with server time, and the request
 * check only passes again once more than 10,000 ms have elapsed.
 */
package app.browser

import ad.cache.AdEventListener
import ad.cache.AdReport
import ad.cache.FlyweightAd
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdLoader
import app.ads.EmulatorCheck
import app.promo.ui.AdEligibility
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.net.toUri
import config.AdConfig
import logging.Logger
import strings.StringDecoder as StringCodec
import servertime.TimeSync as ServerClock
import webview.BaseWebViewClient

/**
 * 通用监听适配网页监听类
 * @param context            上下文
 * @param loadMode           加载模式 0_当前 WebView 加载 1_仅拦截 2_通过 Intent 打开
 * @param pageListener       WebView 页面监听
 * @param rootView           Activity 根 view
 */
class WebPageClient(
    private val context: Context,
    private val loadMode: Int,
    private val pageListener: WebPageListener? = null,
    val rootView: FrameLayout
) : BaseWebViewClient() {

    /**
     * Public and mutable: a request only counts as the current page when its full URL string
     * equals this value exactly.
     */
    var url: String = StringCodec.decode("", "")
    /**
     * Server-clock time of the last successful ad. Starting at zero means the first eligible
     * request always clears the 10,000 ms gap.
     */
    var lastAdTime = 0L

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageListener?.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageListener?.onPageFinished(url)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Any certificate error aborts the load instead of proceeding.
        handler?.cancel()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // 请求当前页面且距上次广告超过 10 秒时展示广告
        if (
            url == request?.url.toString() &&
            ServerClock.now() - lastAdTime > 10_000 &&
            AdConfig.isEnabled() &&
            !EmulatorCheck.isEmulator() &&
            !AdEligibility.isRestricted()
        ) {
            // shouldInterceptRequest runs on a WebView background thread for each resource, so
            // this condition is checked often while a page loads.
            AdLoader.getInstance().loadAd(
                adSlot = 1020,
                adLoadListener = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: FlyweightAd) {
                        // A replacement for slot 1020 is requested before the loaded ad is shown.
                        AdLoader.getInstance().preloadAd(adSlot = 1020)
                        // This cast requires context to be an Activity; any other Context throws
                        // here.
                        adFlyweight.show(
                            context as Activity,
                            rootView,
                            AdLoadListener(this@WebPageClient)
                        )
                    }

                    override fun onAdLoadFailed() {}
                }
            )
        }

        // The ad logic never changes the response: the default interception result is always
        // returned.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && view != null) {
            // Links with this prefix stay on the WebView path below. All others go to the else
            // branch and are offered to other apps.
            if (url.startsWith(StringCodec.decode("", ""))) {
                val hitTestResult = view.hitTestResult

                // 无点击目标时直接在当前 WebView 加载
                if (hitTestResult.type == 0) {
                    Logger.tag(StringCodec.decode("", "")).debug("" + url)
                    view.loadUrl(url)
                    return true
                } else {
                    Logger.tag(StringCodec.decode("", "")).info("" + hitTestResult.type)
                    // 在当前 WebView 内加载
                    if (loadMode == 0) {
                        Logger.tag(StringCodec.decode("", "")).info("" + url)
                        view.loadUrl(url)
                        return true
                    // 仅记录并拦截，不加载
                    } else if (loadMode == 1) {
                        Logger.tag(StringCodec.decode("", "")).debug("" + url)
                        return true
                    // 通过 Intent 交由其他 Activity 处理
                    } else if (loadMode == 2) {
                        Logger.tag(StringCodec.decode("", "")).debug("" + url)
                        val intent = Intent(StringCodec.decode("", ""))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = url.toUri()
                        // 判断是否存在应用能够处理该请求
                        if (intent.resolveActivity(view.context.packageManager) != null) {
                            view.context.startActivity(intent)
                            return true
                        }
                    }
                }
            } else {
                // A failed startActivity is passed to onError, but the link still counts as
                // handled and returns true.
                val uri = url.toUri()
                Logger.tag(StringCodec.decode("", "")).debug(StringCodec.decode("", ""), uri.toString())
                val intent = Intent(StringCodec.decode("", ""), uri)
                // 判断是否存在应用能够处理该请求
                if (intent.resolveActivity(view.context.packageManager) != null) {
                    try {
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        pageListener?.onError(e)
                    }
                    return true
                }
            }
        }

        // Reached for null input, an unresolved Intent in either branch, or a loadMode other than
        // 0, 1 or 2.
        Logger.tag(StringCodec.decode("", "")).debug("无结果跳转：" + url)

        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * 广告事件监听
     * @param client 网页客户端
     */
    class AdLoadListener(
        private val client: WebPageClient,
    ) : AdEventListener {

        override fun onAdSuccess(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // Only uuid, adId and requestId from the event are forwarded to the report.
            AdReport.report("", "", uuid, "", "", adId, "", "", requestId)
            // This restarts the 10,000 ms gap checked in shouldInterceptRequest. Errors leave
            // lastAdTime unchanged, so the next matching request may try again.
            client.lastAdTime = ServerClock.now()
        }

        override fun onAdError(adError: ApiError) {}
        override fun onAdShow() {}
        override fun onAdClick() {}
        fun onAdClose() {}
    }
}
