/*
 * Reads the screen size in pixels from the context's display metrics, with several names returning
 * the same value.
 */
package display

import android.content.Context

/** The screen's size in pixels. */
object ScreenMetrics {
    @JvmStatic fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    @JvmStatic fun getScreenWidth(context: Context): Int = screenWidth(context)
    @JvmStatic fun getWindowWidth(context: Context): Float = screenWidth(context).toFloat()
    /**
     * Delegates to WindowUtils, which returns 0 when the platform has no status bar height
     * resource.
     */
    @JvmStatic fun getStatusBarHeight(context: Context): Int = WindowUtils.getStatusBarHeight(context)
}
