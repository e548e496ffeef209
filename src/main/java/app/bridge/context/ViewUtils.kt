package app.bridge.context

import android.view.View

/** The view helpers of ViewExtensions.kt, under the object name that most callers use. */
object ViewUtils {
    @JvmStatic fun showView(view: View?) = view.showView()
    @JvmStatic fun hideView(view: View?) = view.hideView()
    @JvmStatic fun makeInvisible(view: View?) = view.makeInvisible()
    @JvmStatic fun visibleView(view: View?) = view.showView()
    @JvmStatic fun windowFocusFlow(view: View) = view.windowFocusFlow()
}
