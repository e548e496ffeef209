/*
 * Base for renderers that build an Activity's View from the one NativeUnifiedADData item given at
 * construction.
 */
package app.nativead

import android.app.Activity
import android.view.View
import com.qq.e.ads.nativ.NativeUnifiedADData

abstract class NativeAdRenderer(val adData: NativeUnifiedADData) {

    abstract fun render(activity: Activity): View

}
