package statusbar

import android.app.Activity
import android.content.Context
import display.WindowUtils

// The window helpers (display.WindowUtils) in the form the wallet screens call them
fun Activity.setFullScreen(fullScreen: Boolean) = WindowUtils.setFullScreen(this, fullScreen)

fun Context.getStatusBarHeight(): Int = WindowUtils.getStatusBarHeight(this)

fun setImmersive(activity: Activity, darkIcons: Boolean) = WindowUtils.setImmersive(activity, darkIcons)
