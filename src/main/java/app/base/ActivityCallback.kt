package app.base

import androidx.fragment.app.FragmentActivity

/** Told, with the screen's activity, when a dialog is done and the screen may go on. */
fun interface ActivityCallback {
    fun onActivityReady(activity: FragmentActivity)
}
