package screen

import android.app.Activity
import display.WindowUtils

/** The window's immersive mode (the platform's Activity.setImmersive answers the call form the dialogs use). */
fun Activity.setImmersive(immersive: Boolean) = WindowUtils.setImmersive(this, immersive)
