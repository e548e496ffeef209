/*
 * Wraps a Baidu NativeCPUManager to load content-feed ads page by page and pass them to a single
 * DataLoadCallback. loadAd2 moves pageIndex forward and marks a request as in flight. The SDK then
 * calls onAdLoaded or onAdError, and each of these returns the manager to idle; onAdError also
 * moves the page back. Results that arrive while no callback is set are kept in loadedItems and
 * handed over when setLoadCallback gets a non-null callback.
 */
package app.feed.cpu

import ad.gather.config.AdStats
import ad.baidu.BaiduAdProvider
import ads.text.TextFormat
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager
import ads.text.DataLoadCallback
import logging.AdLogger

/**
 * DESC: CPU信息流SDK操作类
 */
class CpuFeedAdManager : NativeCPUManager.CPUAdListener {

    companion object CpuFeedCompanion {
        const val CODE_FEED_REQUEST = 1001
        const val CODE_FEED_RESPONSE = 1002
        const val CODE_FEED_RETRY = 1003
    }

    /**
     * The manager is built on first access to adManager. By then, later fields such as
     * requestTimeoutMillis are set; an eager initializer placed here would still see them as 0.
     */
    private val mManagerLazy = lazy {
        val app = AdStats.AppEnv
        return@lazy NativeCPUManager(
            app.context, BaiduAdProvider.appId, this
        ).apply {
            val builder = CPUAdRequest.Builder()
            builder.setDownloadAppConfirmPolicy(2)
            builder.setCustomUserId(app.clusterConfigOrDefault.clusterConfig.customUserId())
            setRequestTimeoutMillis(requestTimeoutMillis)
            // 设置全局信息流详情页参数，如字号、主题，具体值见CPUAdRequest.java
            setRequestParameter(
                builder.setLpDarkMode(false).setLpFontSize(CpuLpFontSize.REGULAR)
                    .build()
            )
        }
    }
    /**
     * Holds the page last requested. It starts at 0, so the first loadAd2 asks for page 1.
     */
    var pageIndex = 0
        private set
    private val adSlotId: Int = 1022
    private val requestTimeoutMillis: Int = 7000//广告请求超时时间
    private var loadCallback: DataLoadCallback<IBasicCPUData>? = null
    private val idleState: Int = 0
    private val loadingState: Int = 1
    private var state: Int = idleState
    private var loadedItems = mutableListOf<IBasicCPUData>()
    val adManager: NativeCPUManager
        get() = mManagerLazy.value

    fun loadAd2(isShowAd: Boolean = true) {
        // Only one request runs at a time. A call made while loading is logged and dropped, and
        // pageIndex stays the same.
        if (state == idleState) {
            pageIndex++
            AdLogger.info(TextFormat.decode("", "") + pageIndex)
            state = loadingState
            adManager.loadAd(pageIndex, adSlotId, isShowAd)
        }else{
            AdLogger.error(TextFormat.decode("", "") + pageIndex)
        }
    }

    fun setLoadCallback(feedLoadCallback: DataLoadCallback<IBasicCPUData>?) {
        // Passes any buffered results to the new callback before it replaces the old one.
        if (feedLoadCallback != null && loadedItems.size > 0) {
            feedLoadCallback.onSuccess(loadedItems)
        }
        this.loadCallback = feedLoadCallback
    }

    override fun onAdError(s: String?, i: Int) {
        AdLogger.error(TextFormat.decode("", "") + i + TextFormat.decode("", "") + s)
        // Undoes the increment from loadAd2, so the next call asks for the same page again. For
        // example, if page 3 fails, pageIndex goes back to 2 and the retry requests 3. The guard
        // keeps pageIndex from going below 0.
        if (pageIndex > 0) pageIndex--
        state = idleState
        loadCallback?.onError(i, s)
    }

    override fun onAdLoaded(cpuAdData: MutableList<IBasicCPUData>?) {
        AdLogger.error(TextFormat.decode("", "") + pageIndex)
        // State goes back to idle before results are delivered, so onSuccess can start the next
        // page right away.
        state = idleState
        if (cpuAdData != null) {
            if (loadCallback == null) {
                // With no listener set, batches build up here until setLoadCallback replays them.
                loadedItems.addAll(cpuAdData)
            } else {
                loadCallback?.onSuccess(cpuAdData)
            }
        } else {
            // A null list reaches the callback as error code 10001.
            loadCallback?.onError(
                10001,
                TextFormat.decode("", "")
            )
        }
    }

    override fun onDisLikeAdClick(i: Int, s: String?) {
        AdLogger.info(TextFormat.decode("", "") + i + TextFormat.decode("", "") + s)
    }

    override fun onLpCustomEventCallBack(
        hashMap: HashMap<String, Any>?,
        callback: NativeCPUManager.DataPostBackListener?
    ) {
        AdLogger.info(TextFormat.decode("", "") + hashMap)
    }

    override fun onVideoDownloadSuccess() {
        AdLogger.info(TextFormat.decode("", ""))
    }

    override fun onVideoDownloadFailed() {
        AdLogger.warn(TextFormat.decode("", ""))
    }

    override fun onExitLp() {
        AdLogger.info(TextFormat.decode("", ""))
    }
}
