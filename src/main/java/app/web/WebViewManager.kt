/*
 * Builds a WebView through calls that each return the manager: setContentView stores the
 * container, build creates the view with JavaScript and DOM storage on and adds it, and later
 * setters configure the view build made. Setters called before build find no view and do nothing,
 * except that the error client is remembered and handed to a web view client set later. LifeCycle
 * forwards the fragment's pause, resume and destroy; destroy detaches the view and drops it.
 */
package app.web

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import webview.BaseWebChromeClient
import webview.BaseWebErrorClient
import webview.BaseWebViewClient

/**
 * A WebView set up step by step and placed in a fragment's container:
 * with(fragment).setContentView(parent, params).build().setWebChromeClient(..)...ready().go().loadUrl(url).
 */
class WebViewManager private constructor(private val fragment: Fragment) {
    enum class CheckMode { STRICT_CHECK, NORMAL_CHECK }

    /** The page's pause, resume and destroy, following the fragment's. */
    inner class LifeCycle {
        fun onPause() = webView?.onPause()
        fun onResume() = webView?.onResume()
        fun onDestroy() {
            // The view leaves its container before it is destroyed, so the container holds no
            // destroyed view; with webView then null, later calls through the manager do nothing.
            webView?.let { (it.parent as? ViewGroup)?.removeView(it); it.destroy() }
            webView = null
        }
    }

    var webView: WebView? = null
        private set
    val extraParams = mutableMapOf<String, Any>()
    val lifeCycle = LifeCycle()
    var checkMode = CheckMode.NORMAL_CHECK
        private set
    private var parent: ViewGroup? = null
    private var params: ViewGroup.LayoutParams? = null
    private var errorClient: BaseWebErrorClient? = null

    fun setContentView(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply { this.parent = parent; this.params = params }

    @SuppressLint("SetJavaScriptEnabled")
    fun build() = apply {
        val view = WebView(fragment.requireContext())
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        // Without stored params the view fills the container: -1 is MATCH_PARENT for both width
        // and height.
        parent?.addView(view, params ?: ViewGroup.LayoutParams(-1, -1))
        webView = view
    }

    fun setWebChromeClient(client: BaseWebChromeClient) = apply { webView?.webChromeClient = client }

    fun setWebViewClient(client: BaseWebViewClient) = apply {
        // Copies an error client set earlier, so setWebErrorClient and setWebViewClient may be
        // called in either order.
        client.errorClient = errorClient
        webView?.webViewClient = client
    }

    fun setWebErrorClient(client: BaseWebErrorClient) = apply {
        errorClient = client
        (webView?.webViewClient as? BaseWebViewClient)?.errorClient = client
    }

    fun setCheckMode(mode: CheckMode) = apply { checkMode = mode }

    fun put(key: String, value: Any) = apply { extraParams[key] = value }

    fun ready() = this

    fun go() = this

    fun loadUrl(url: String?) = apply { webView?.loadUrl(url.orEmpty()) }

    /** Posts [body] to [url]. */
    fun loadUrl(url: String?, body: ByteArray) = apply { webView?.postUrl(url.orEmpty(), body) }

    /** Goes one page back when the page has a history; true when it did (the back press is used). */
    fun isReady(): Boolean = webView?.takeIf { it.canGoBack() }?.let { it.goBack(); true } ?: false

    companion object {
        @JvmStatic fun with(fragment: Fragment) = WebViewManager(fragment)
    }
}
