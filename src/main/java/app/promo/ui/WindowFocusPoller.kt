/*
 * Every 333 ms, checks whether the dialog's layout has window focus and passes each change to the
 * dialog's focus callback. It keeps looping until its coroutine is cancelled.
 */
package app.promo.ui

import logging.Logger
import kotlinx.coroutines.delay

class WindowFocusPoller(private val dialog: RewardAdDialog2) {
    suspend fun run() {
        delay(333)  // 初始延迟
        while (true) {
            val currentWindowFocus = dialog.binding.layout.hasWindowFocus()
            Logger.AdLogger.log("currentWindowFocus\uff1a" +
                    currentWindowFocus + ", windowFocus:" + dialog.started)

            // dialog.started holds the focus state seen last, so the callback fires only when the
            // focus changes.
            if (dialog.started != currentWindowFocus) {
                if (currentWindowFocus) {
                    dialog.onWindowFocusChanged(true)
                } else {
                    dialog.onWindowFocusChanged(false)
                }
                dialog.started = currentWindowFocus
            }
            delay(333) // 下一次延迟
        }
    }
}
