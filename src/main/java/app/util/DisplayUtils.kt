package app.util

import android.content.Context

/** Density conversion for the dialogs that size themselves in dp. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}
