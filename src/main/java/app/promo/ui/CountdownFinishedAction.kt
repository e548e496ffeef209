/*
 * Invoked when the dialog's countdown ends: it hides the countdown text, stops the claim button
 * taking clicks, notifies the host, then loads an ad tied to the dialog's lifecycle scope.
 */
package app.promo.ui

import androidx.core.timer.Interval
import androidx.lifecycle.lifecycleScope
import bridge.ViewHelper
import ads.loader.MarketingManager

class CountdownFinishedAction(private val dialog: RewardAdDialog2) : (Interval, Long) -> Unit {
    override operator fun invoke(interval: Interval, iteration: Long) {
        ViewHelper.makeInvisible(dialog.binding.countdownText)
        dialog.binding.claimButton.setClickable(false)
        dialog.notifyHostAction()
        MarketingManager.getInstance().loadAd(2000, owner = dialog, scope = dialog.lifecycleScope)
    }
}
