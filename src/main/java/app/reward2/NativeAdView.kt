/*
 * Fills this frame with a native ad. load finds the hosting FragmentActivity, asks the shared
 * AdLoader for slot 1040 at the view's current width (0 before the first layout), and shows the
 * loaded ad inside the frame. The request is tied to that activity's lifecycle scope.
 */
package app.reward2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader

/** The native ad of a dialog: [load] puts slot 1040's ad, at this view's width, into it. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun load() {
        val activity = findActivity() ?: return
        AdLoader.instance.loadAd(1040, width, 0, object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                adFlyweight.show(activity, this@NativeAdView, null)
            }
        }, activity.lifecycleScope)
    }

    private fun findActivity(): FragmentActivity? {
        var ctx = context
        // A view's context may wrap the activity, so the ContextWrapper chain is unwrapped;
        // reaching a context that is not a wrapper ends the search with null, and load then does
        // nothing.
        while (ctx is android.content.ContextWrapper) {
            if (ctx is FragmentActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }
}
