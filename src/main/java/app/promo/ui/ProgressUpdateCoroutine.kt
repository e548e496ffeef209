/*
 * After a short delay, reads the completed-task count from the wallet manager and shows it against
 * a fixed goal of five, as a progress bar, a count text and a status line. At five or more the
 * status is a single string; below five it shows the remaining count with two colored spans.
 */
package app.promo.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import app.reward2.WalletManager
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import strings.StringDecoder as StringCipher

class ProgressUpdateCoroutine(private val dialog: RewardAdDialog2) {
    suspend fun run() {
        delay(100)
        val walletManager = WalletManager.instance
        val completedCount = walletManager.getCompletedCount()
        // The percentage of the five tasks, using integer division: 3 completed gives 300 / 5 =
        // 60.
        val progress = (completedCount * 100) / 5
        dialog.binding.progressBar.progress = progress
        dialog.binding.progressText.text =
            dialog.getString(R.string.task_progress_format, completedCount, 5)

        if (completedCount >= 5) {
            dialog.binding.statusText.text = StringCipher
                .decode("", "")
        } else {
            val remainingText = dialog.getString(R.string.tasks_remaining_format, (5 - completedCount).coerceAtLeast(0))
            val finishText = SpannableString(remainingText)
            var colorFirst = StringCipher.decode("", "")
            var foregroundColorSpan = Color.parseColor(colorFirst)
            var firstSpan = FirstSpan(foregroundColorSpan)
            // The first span runs from index 2 to where a decoded marker begins, and the second
            // from three characters past that marker to the end.
            finishText.setSpan(firstSpan, 2, finishText.indexOf(StringCipher.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            colorFirst = StringCipher.decode("", "")
            foregroundColorSpan = Color.parseColor(colorFirst)
            val spendSpan = SecondSpan(foregroundColorSpan)
            finishText.setSpan(spendSpan, finishText.indexOf(StringCipher.decode("", ""))+3, finishText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialog.binding.statusText.text = finishText
        }
    }
}
