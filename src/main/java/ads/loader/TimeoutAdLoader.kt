/*
 * Bounds an ad load by a time limit, 7 seconds by default. A timer message posted on the main
 * looper at construction calls onTimeout unless it has been cancelled. A load result or error
 * arriving first cancels the timer and is passed on as onLoaded or onTimeout.
 */
package ads.loader

import ad.cache.FlyweightAd2

import android.os.Handler
import android.os.Looper
import android.os.Message

import logging.TAG.Companion.logd
import strings.StringDecoder

abstract class TimeoutAdLoader @JvmOverloads constructor(timeMills: Long = 7_000L) : AdLoadListener {

    private var handled = false
    private var cancelled = false

    private val timeoutHandler : Handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            if (!cancelled){
                StringDecoder.decode("", "").logd()
                onTimeout()
            }
            handled = true
        }
    }

    init {
        // Message code 1 is what cancelTimeout removes. The countdown starts as soon as a subclass
        // instance is built.
        timeoutHandler.sendEmptyMessageDelayed(1, timeMills)
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        "${StringDecoder.decode("", "")}$adFlyweight".logd()
        cancelTimeout()

        if (!handled){
            onLoaded(adFlyweight)
        }
    }

    override fun onAdError() {
        StringDecoder.decode("", "").logd()
        cancelTimeout()

        if (!handled){
            onTimeout()
        }
    }

    abstract fun onTimeout()
    abstract fun onLoaded(adFlyweight: FlyweightAd2)

    fun cancelTimeout(){
        cancelled = true
        timeoutHandler.removeMessages(1)
    }
}
