/*
 * Hosts a web page inside a fragment, using the WebViewManager builder in setupViews to attach
 * clients, a JavaScript bridge and strict checking, then loading the page. Page callbacks pass to
 * an optional outside listener only while the fragment is resumed. The manager exists only after
 * setupViews runs. Before that, putBridgeValue does nothing, isWebViewReady reports false, and
 * lifecycle calls skip the ad handle.
 */
package app.share

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.base.AppContext.BaseBindingFragment
import app.browser.WebErrorClient
import app.browser.WebPageClient
import app.browser.WebPageListener
import app.databinding.WebFragmentBinding
import strings.StringDecoder
import app.webview.WebViewManager

open class WebPageFragment : BaseBindingFragment<WebFragmentBinding>(), WebPageListener {
    lateinit var webViewManager: WebViewManager
    /**
     * When unset, forwarded page events are silently discarded.
     */
    private var webPageListener: WebPageListener? = null

    /**
     * Events that arrive while paused or stopped are dropped, not queued for later delivery.
     */
    override fun onError(e: Exception) {
        if (isResumed) webPageListener?.onError(e)
    }

    override fun onUrlChanged(url: String?) {
        if (isResumed) webPageListener?.onUrlChanged(url)
    }

    override fun onTitleChanged(title: String?) {
        if (isResumed) webPageListener?.onTitleChanged(title)
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) webPageListener?.onPageFinished(url)
    }

    override val screenName: String
        get() = StringDecoder.decode("", "")

    override fun shouldTrackScreen(): Boolean {
        return false
    }

    @CallSuper
    override fun setupViews() {
        val argUrl = arguments
        // The int defaults to 0 when arguments are absent or lack the key, and it goes to
        // WebPageClient.
        val startUrl = argUrl?.getInt(StringDecoder.decode("", "")) ?: 0
        val builder = WebViewManager.with(this)
            .setParentView(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .applyDefaults()
            .setWebChromeClient(PictureWebChromeClient(this, requireActivity()))
            .setWebViewClient(WebPageClient(requireActivity(), startUrl, this, binding.statusContainer)).setErrorClient(
                WebErrorClient()
            )
            .setCheckMode(WebViewManager.CheckMode.STRICT_CHECK)
        // The bridge is added to the builder before create() and load(), so it is registered
        // before the page begins loading.
        builder.addJavascriptInterface(StringDecoder.decode("", ""), UserInfoBridge())
        webViewManager = builder
            .create()
            .ready()
            .load(StringDecoder.decode("", ""))
    }

    /**
     * Values given before setupViews has built the manager are lost rather than kept.
     */
    fun putBridgeValue(key: String, value: Any) {
        if (::webViewManager.isInitialized) {
            webViewManager.bridgeValues.put(key, value)
        }
    }

    val isWebViewReady: Boolean
        get() = ::webViewManager.isInitialized && webViewManager.isReady()

    fun setWebPageListener(webPageListener: WebPageListener) {
        this.webPageListener = webPageListener
    }

    @CallSuper
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): WebFragmentBinding {
        return WebFragmentBinding.inflate(inflater, viewGroup, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The initialization check keeps a destroy that comes before setupViews from throwing on
        // the lateinit field.
        if (::webViewManager.isInitialized) webViewManager.adHandle.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::webViewManager.isInitialized) webViewManager.adHandle.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::webViewManager.isInitialized) webViewManager.adHandle.onResume()
    }

}
