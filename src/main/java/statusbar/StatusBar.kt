package statusbar

import android.app.Activity
import android.content.Context
import display.WindowUtils

/** The window helpers (display.WindowUtils) as the extensions the screens of this package call. */
fun Activity.setStatusBarColor(color: Int, darkIcons: Boolean) = WindowUtils.setStatusBarColor(this, color, darkIcons)

fun Context.getStatusBarHeight(): Int = WindowUtils.getStatusBarHeight(this)
fun Activity.setFullScreen(fullScreen: Boolean) = WindowUtils.setFullScreen(this, fullScreen)

fun setImmersive(activity: Activity, darkIcons: Boolean) = WindowUtils.setImmersive(activity, darkIcons)
