/*
 * Hosts a web page inside a fragment. newInstance stores a URL, a load mode and an optional byte
 * array in the arguments, and setupViews reads them back to build a WebViewManager in
 * binding.container with chrome, page and error clients. It then adds the extra data and loads the
 * URL. The fragment's pause, resume and destroy calls are passed to the manager. Page events
 * arrive through WebPageListener and reach listener only while the fragment is resumed.
 */
package app.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.base.BaseBindingFragment
import app.databinding.WebFragmentBinding
import strings.StringDecoder
import app.web.WebViewManager

/**
 * Web 页面
 */
open class WebPageFragment : BaseBindingFragment<WebFragmentBinding>(), WebPageListener {

    /**
     * The three argument keys written here must match the keys setupViews reads, or the URL, mode
     * and bytes come back null or 0.
     */
    companion object {
        @JvmStatic
        fun newInstance(url: String, loadModel: Int = 0, byteArray: ByteArray? = null) =
            WebPageFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), url)
                    putInt(StringDecoder.decode("", ""), loadModel)
                    putByteArray(StringDecoder.decode("", ""), byteArray)
                }
            }
    }

    /**
     * Set only at the end of setupViews; every other member checks isInitialized first.
     */
    lateinit var agentWeb: WebViewManager

    @JvmField
    var listener: WebPageListener? = null

    /**
     * Fragment 当前显示名称
     */
    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * 指定URL
     */
    open fun getUrl(): String? = null

    /**
     * Entries are put into the builder before ready(), so they are in place before the first load.
     */
    open fun getExtraData(): Map<String, Any>? = null

    @CallSuper
    override fun setupViews() {
        // A subclass URL from getUrl takes priority over the argument URL; if both are null, null
        // is passed to loadUrl.
        val url = getUrl() ?: arguments?.getString(StringDecoder.decode("", ""))
        // getInt returns 0 when the key is missing, matching the newInstance default.
        val loadModel = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        val byteArray = arguments?.getByteArray(StringDecoder.decode("", ""))
        val agentWebBuilder = WebViewManager.with(this)
            .setContentView(binding.container, FrameLayout.LayoutParams(-1, -1))
            .build()
            .setWebChromeClient(WebChromeHandler(this, requireActivity()))
            .setWebViewClient(WebPageClient(requireActivity(), loadModel, this, binding.layout))
            .setWebErrorClient(WebErrorClient())
            .setCheckMode(WebViewManager.CheckMode.STRICT_CHECK)
        getExtraData()?.forEach { agentWebBuilder.put(it.key, it.value) }
        val agentWeb = agentWebBuilder
            .ready()
            .go()
        // A non-null byte array selects the two-argument loadUrl; otherwise the plain URL load is
        // used.
        if (byteArray != null) {
            this.agentWeb = agentWeb.loadUrl(url, byteArray)
        } else {
            this.agentWeb = agentWeb.loadUrl(url)
        }
    }

    fun putExtraData(key: String, value: Any) {
        // Before setupViews runs, the value is silently dropped.
        if (this::agentWeb.isInitialized) {
            agentWeb.extraParams.put(key, value)
        }
    }

    /**
     * Returns false until setupViews has assigned agentWeb, then reports the manager's own
     * readiness.
     */
    fun hasAgentWeb(): Boolean =
        if (this::agentWeb.isInitialized) agentWeb.isReady() else false

    fun setWebPageListener(listener: WebPageListener) {
        this.listener = listener
    }

    @CallSuper
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WebFragmentBinding.inflate(inflater, container, false)

    override fun onDestroy() {
        super.onDestroy()
        if (this::agentWeb.isInitialized) {
            agentWeb.lifeCycle.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::agentWeb.isInitialized) {
            agentWeb.lifeCycle.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this::agentWeb.isInitialized) {
            agentWeb.lifeCycle.onResume()
        }
    }

    /**
     * 显示指定的错误信息
     */
    override fun onError(e: Exception) {
        // Events that arrive while the fragment is not resumed are dropped, not queued.
        if (!isResumed) return
        listener?.onError(e)
    }

    /**
     * 当前页面链接变更
     */
    override fun onUrlChanged(url: String?) {
        if (!isResumed) return
        listener?.onUrlChanged(url)
    }

    /**
     * 当前页面标题变更
     */
    override fun onTitleChanged(title: String?) {
        if (!isResumed) return
        listener?.onTitleChanged(title)
    }

    /**
     * 页面加载完成
     */
    override fun onPageFinished(url: String?) {
        if (!isResumed) return
        listener?.onPageFinished(url)
    }

}
