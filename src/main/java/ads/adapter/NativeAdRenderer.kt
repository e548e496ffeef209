/*
 * Inflates the layout a subclass names into a root view, then lets the subclass bind a PromoItem
 * to it.
 */
package ads.adapter

import ad.gather.config.AppEnv
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class NativeAdRenderer {
    val views: MutableList<View> = mutableListOf()
    abstract val nativeView: View

    val extraViews: MutableList<View> = mutableListOf()

    /**
     * With a non-null root, inflate attaches the layout and returns rootView, so bindData gets the
     * root, not the new layout.
     */
    fun renderInto(rootView: ViewGroup, nativeData: PromoItem) {
        bindData(
            LayoutInflater.from(AppEnv.context).inflate(layoutResId, rootView), nativeData
        )

    }

    abstract fun bindData(container: View?, topOnNativeData: PromoItem?)
    abstract val layoutResId: Int
}
