/*
 * Refreshes the daily reward dialog's progress views from the wallet's ad progress, and enables or
 * disables the watch-ad button based on the task manager's zero time.
 */
package app.reward2

import servertime.TimeSync as ServerClock
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import app.task.TaskManager
import app.bridge.context.MILLIS_PER_DAY
import app.bridge.context.startOfDay

suspend fun DailyRewardDialog.updateProgress() {
    // The 100 ms delay means callers must be inside a coroutine, and the progress is read only
    // after it.
    delay(100)
    val current = WalletManager.adProgress()
    // Scales progress against a goal of 5 ads with integer math: 3 ads gives 3 * 100 / 5 = 60, and
    // a count above 5 gives more than 100.
    binding.progressBar.progress = current * 100 / 5
    binding.progressText.text = getString(R.string.reward_progress_format, current, 5)
    binding.actionText.text = getString(R.string.reward_daily_limit, 5)
    // Disables the button only when the zero time equals exactly the start of the next server day;
    // any other value re-enables it and restarts the pulse.
    if(TaskManager.shared.getZeroTime() == ServerClock.getServerTime().startOfDay() + MILLIS_PER_DAY) {
        binding.watchAdButton.setImageResource(R.drawable.watch_ad_button_disabled)
        binding.watchAdButton.isEnabled = false
        pulseAnimator.end()
    }else {
        binding.watchAdButton.setImageResource(R.drawable.watch_ad_button)
        binding.watchAdButton.isEnabled = true
        pulseAnimator.start()
    }
}
