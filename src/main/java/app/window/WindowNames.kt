package app.window

import android.app.Activity
import display.WindowUtils

/** Full screen for the coin dialog's window (the system bars hidden), or back. */
fun Activity.setImmersiveFullscreen(on: Boolean) = WindowUtils.setWindowFlag(this, on)
