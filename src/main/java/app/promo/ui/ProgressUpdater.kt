/*
 * After a short delay, reads the wallet's progress count and shows it against a target of five,
 * both as a bar percentage and as text. Below the target, it colours two ranges of a
 * remaining-tasks message with spans whose clicks do nothing.
 */
package app.promo.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import app.reward2.WalletManager
import strings.StringDecoder

suspend fun RewardAdDialog2.updateProgress() {
    delay(100)
    val walletManager = WalletManager
    val progressCount: Int = walletManager.getProgressCount()
    // Progress is scaled to a percentage, so 3 of 5 gives 60; integer division drops any
    // remainder.
    binding.progressBar.setProgress(progressCount * 100 / 5)
    binding.progressText.setText(this.getString(R.string.task_progress, progressCount, 5))
    if (progressCount >= 5) {
        binding.statusText.setText(StringDecoder.decode("", ""))
    } else {
        // The remaining count is clamped at zero, although this branch only runs below five.
        val fullText = getString(R.string.tasks_remaining, 0.coerceAtLeast(5 - progressCount))
        val spannableString = SpannableString(fullText)

        val color1: Int = Color.parseColor(StringDecoder.decode("", ""))
        val start1: Int = 2
        val end1: Int = spannableString.indexOf(StringDecoder.decode("", ""))
        spannableString.setSpan(ClickableColorSpan(color1), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val color2: Int = Color.parseColor(StringDecoder.decode("", ""))
        // The second span starts three characters after the found marker and runs to the end of
        // the text.
        val start2: Int = spannableString.indexOf(StringDecoder.decode("", "")) + 3
        val end2: Int = spannableString.length
        spannableString.setSpan(ClickableColorSpanAlt(color2), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.statusText.setText(spannableString)
    }
}
