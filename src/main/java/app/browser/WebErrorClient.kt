package app.browser

import android.webkit.WebView
import webview.BaseWebErrorClient

/**
 * WebView错误处理器
 */
class WebErrorClient : BaseWebErrorClient() {
    // 忽略加载错误
    override fun onLoadError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {

    }
}
