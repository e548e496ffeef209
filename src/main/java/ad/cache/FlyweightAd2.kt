package ad.cache

import android.app.Activity
import android.view.ViewGroup

interface FlyweightAd2 {
    val timestamp: Long

    fun markShown()

    @AdType
    val adType: Int

    fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?)

    fun destroy()
}
