/*
 * Describes a cached ad that can be shown into a parent view, marked as shown and destroyed, with
 * its creation time and kind.
 */
package ad.cache

import android.app.Activity
import android.view.ViewGroup

interface FlyweightAd2 {
    val timestamp: Long

    fun markShown()

    @AdType
    val adType: Int

    fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?)

    /** [show] under the name some screens call. */
    fun showAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) =
        show(activity, parentView, flyweightShowCallback)

    fun destroy()
}
