/*
 * Called on each countdown tick to show what is left, end minus count; for example end 5 and count
 * 2 displays 3.
 */
package app.promo.ui

import androidx.core.timer.Interval
import com.app.mobile.ui.core.R

class CountdownTextUpdater(private val dialog: RewardAdDialog2) : (Interval, Long) -> Unit {
    override operator fun invoke(interval: Interval, iteration: Long) {
        dialog.binding.countdownText.setText(dialog.getString(R.string.countdown_seconds, interval.end - interval.count))
    }
}
