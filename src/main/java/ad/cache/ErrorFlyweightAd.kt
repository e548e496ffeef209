/*
 * Stands in as a cached ad for a failed load: it keeps the ApiError, records when it was made, and
 * does nothing when shown, marked or destroyed.
 */
package ad.cache

import ads.error.ApiError
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import strings.StringDecoder as StringCodec

internal class ErrorFlyweightAd2(val adError: ApiError) : FlyweightAd2 {
    /**
     * Uses elapsedRealtime, so age checks ignore wall-clock changes.
     */
    override val timestamp: Long = SystemClock.elapsedRealtime()

    val createTime: Long
        get() = timestamp

    /**
     * Reports TYPE_DRAW for every instance.
     */
    override val adType: Int
        get() = AdType.TYPE_DRAW

    override fun markShown() {
    }

    override fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
    }

    override fun destroy() {
    }

    override fun toString(): String {
        return StringCodec.decode("", "") + adError.errorCode + StringCodec.decode("", "") + adError.errorMessage
    }
}

// The failed-load placeholder under the name the cache and the loader use
internal typealias ErrorFlyweightAd = ErrorFlyweightAd2
