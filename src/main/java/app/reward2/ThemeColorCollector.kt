/*
 * Collects a flag, and when it is true sets the activity's status bar to a decoded color. False
 * leaves the color unchanged.
 */
package app.reward2

import display.WindowUtils
import strings.StringDecoder
import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector

class ThemeColorCollector(private val fragment: CoinRewardFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        applyThemeColor(value)
    }

    private fun applyThemeColor(enabled: Boolean) {
        if (enabled) {
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // recognized color.
            WindowUtils.setStatusBarColor(fragment.requireActivity(), Color.parseColor(StringDecoder.decode("", "")))
        }
    }

}
