package webview

import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** The page's chrome client that app.web.WebViewManager installs. */
open class BaseWebChromeClient : WebChromeClient()

/** The page's client that app.web.WebViewManager installs; it hands main-frame load errors to [errorClient]. */
open class BaseWebViewClient : WebViewClient() {
    var errorClient: BaseWebErrorClient? = null

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != false) {
            errorClient?.onLoadError(view, error?.errorCode ?: 0, error?.description?.toString(), request?.url?.toString())
        }
    }
}

/** Told when a page fails to load. */
open class BaseWebErrorClient {
    open fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}
}
