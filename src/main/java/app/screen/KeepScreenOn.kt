package app.screen

import android.app.Activity
import display.WindowUtils

/** Keeps the screen on while [activity] shows (or lets it go off again). */
fun setKeepScreenOn(activity: Activity, on: Boolean) = WindowUtils.setScreenOn(activity, on)
