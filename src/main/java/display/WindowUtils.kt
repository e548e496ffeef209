package display

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Status bar and full-screen settings of a screen's window. */
object WindowUtils {

    /** Lays the content out behind a transparent status bar, with dark status-bar icons when [darkIcons]. */
    @JvmStatic
    fun setImmersive(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkIcons
    }

    /** The status bar over the content, its icons dark when [status]. */
    @JvmStatic
    fun updateSystemBars(activity: Activity, status: Boolean) = setImmersive(activity, status)

    /** Colours the status bar, with dark icons when [darkIcons]. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, darkIcons: Boolean) {
        val window = activity.window
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkIcons
    }

    /** Full screen for the coin dialog's window, or back. */
    @JvmStatic
    fun setWindowFlag(activity: Activity, on: Boolean) = setFullScreen(activity, on)

    /** Keeps the screen on while the activity shows, or lets it go off again. */
    @JvmStatic
    fun setScreenOn(activity: Activity, on: Boolean) {
        if (on) activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Hides the system bars (they come back with a swipe), or shows them again. */
    @JvmStatic
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        val window = activity.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (fullScreen) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    @JvmStatic
    fun configureWindow(activity: Activity, darkIcons: Boolean) = setImmersive(activity, darkIcons)

    @JvmStatic
    fun setFullscreen(activity: Activity, fullScreen: Boolean) = setFullScreen(activity, fullScreen)

    /** The same settings under the names some screens call them by. */
    @JvmStatic
    fun applyWindowFlags(activity: Activity, color: Int, darkIcons: Boolean) = setStatusBarColor(activity, color, darkIcons)

    @JvmStatic
    fun setTransparent(activity: Activity, darkIcons: Boolean) = setImmersive(activity, darkIcons)

    /** Dark status bar icons when [light], light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        androidx.core.view.WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** The same height, as the extension that screens importing `display.WindowUtils.statusBarHeight` call. */
    @JvmStatic
    @JvmName("statusBarHeightOf")
    fun Context.statusBarHeight(): Int = getStatusBarHeight(this)
}
