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
    fun onUrlChanged(url: String?)

    /**
     * 当前页面标题变更
     */
    fun onTitleChanged(title: String?)

    /**
     * 页面加载完成
     */
    fun onPageFinished(url: String?)
}
