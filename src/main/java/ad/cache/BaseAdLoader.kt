/*
 * Adds a load timeout to an ad listener. Building the loader starts a main-thread coroutine that
 * waits timeMills (5000 ms by default) and then reports a 408 failure through onLoadFailed, unless
 * cancelTimeout ran first. Click and error events stop the timer and are forwarded only while the
 * timeout has not finished.
 */
package ad.cache

import ads.error.ApiError
import logging.DebugLog
import strings.StringDecoder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseAdLoader @JvmOverloads constructor(timeMills: Long = 5000) : AdEventListener {

    private val tag: String = StringDecoder.decode("", "")
    private val timeoutJob: Job
    /**
     * Set once the wait ends. After that, clicks and errors no longer reach the callbacks.
     */
    private var finished = false
    private var cancelled = false
    init {
        // Reports a timeout failure unless an ad event cancels the job first
        timeoutJob = GlobalScope.launch(Dispatchers.Main,start = CoroutineStart.LAZY) {
            delay(timeMills)
            if(!cancelled){
                DebugLog.Logger.AdLogger.forTag(tag).i(StringDecoder.decode("", ""))
                onLoadFailed(ApiError(408, StringDecoder.decode("", "")))
            }
            finished = true
        }
        timeoutJob.start()
    }

    fun cancelTimeout() {
        cancelled = true
        if (timeoutJob.isActive) {
            timeoutJob.cancel()
        }
    }

    /**
     * Showing the ad only stops the timer and does not report success.
     */
    override fun onAdShow() {
        cancelTimeout()
    }

    override fun onAdClick() {
        DebugLog.Logger.AdLogger.forTag(tag).i(StringDecoder.decode("", ""))
        cancelTimeout()
        // With the default, a click at 3000 ms reports success, while a click at 6000 ms comes
        // after the failure and is dropped.
        if (!finished) {
            onLoadSuccess()
        }
    }

    override fun onAdError(adError: ApiError) {
        DebugLog.Logger.AdLogger.forTag(tag).i(StringDecoder.decode("", "") + adError)
        cancelTimeout()
        if (!finished) {
            onLoadFailed(adError)
        }
    }

    /**
     * 加载成功时的回调
     */
    abstract fun onLoadSuccess()

    /**
     * 加载失败时的回调
     */
    abstract fun onLoadFailed(adError: ApiError)
}
