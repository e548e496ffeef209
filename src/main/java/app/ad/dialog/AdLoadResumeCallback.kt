/*
 * Bridges an ad-load listener to a suspended coroutine, resuming it with the loaded ad or with
 * null on error.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AdLoadResumeCallback(private val continuation: Continuation<FlyweightAd2?>) : AdLoadListener {
    override fun onAdLoaded(ad: FlyweightAd2) {
        continuation.resume(ad)
    }

    override fun onAdError() {
        continuation.resume(null)
    }
}
