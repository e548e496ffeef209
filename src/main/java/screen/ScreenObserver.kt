/*
 * Registers one receiver on the application context for screen-on, screen-off and user-present
 * broadcasts, and logs each received action under the "screen" tag.
 */
package screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.bridge.context.AppContextHolder
import logging.Logger

/** Watches the screen going on and off and the user unlocking it, and logs each change. */
object ScreenObserver {
    private var receiver: BroadcastReceiver? = null

    @JvmStatic
    fun startObserving() {
        // A receiver already held means observing has started, so repeat calls don't register a
        // second one.
        if (receiver != null) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = Logger.d("screen", intent.action)
        }
        // Screen on and off broadcasts reach only receivers registered at runtime, not manifest
        // ones.
        AppContextHolder.getContext().registerReceiver(receiver, filter)
    }
}
