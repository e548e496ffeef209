package app.browser

/**
 * Web 页面相关事件回调函数
 */
interface WebPageListener {
    /**
     * 显示指定的错误信息
     */
    fun onError(e: Exception)

    /**
     * 当前页面链接变更
     */
    fun onUrlChanged(url: String?) = onUrlLoaded(url)

    /**
     * 当前页面标题变更
     */
    fun onTitleChanged(title: String?) = setTitle(title)

    /**
     * 页面加载完成
     */
    fun onPageFinished(url: String?) {}

    // The forms in which the clients report and the screens listen
    fun onTitleReceived(title: String?) = onTitleChanged(title)
    fun onPageStarted(url: String?) = onUrlChanged(url)
    fun onUrlLoaded(url: String?) {}
    fun setTitle(title: String?) {}
    fun onLinkClicked(url: String?) {}
}
