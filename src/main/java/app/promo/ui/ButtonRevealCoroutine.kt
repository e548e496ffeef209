/*
 * Waits 150 ms, then shows the reveal button and starts its pulse and highlight animations.
 */
package app.promo.ui

import app.bridge.context.AppHolder
import kotlinx.coroutines.delay

suspend fun revealButton(fragment: RewardAdDialogFragment) {
    delay(150)
    AppHolder.showView(fragment.accessBinding().revealButton)
    fragment.createPulseAnimator(fragment.accessBinding().pulseIcon).start()
    fragment.createHighlightAnimator().start()
}
