/*
 * Resumes the waiting coroutine with the ad or null; a continuation resumes only once, so only one
 * of these callbacks may arrive.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * suspend 协程恢复的加载回调
 */
class AdLoadSuspendCallback(private val ct: Continuation<FlyweightAd2?>) : AdLoadListener {
    override fun onAdLoaded(ad: FlyweightAd2) {
        ct.resume(ad)
    }

    override fun onAdError() {
        ct.resume(null)
    }
}
