package app.splash

import androidx.activity.OnBackPressedCallback

/**
 * Enabled back press callback that consumes back presses without any action.
 */
class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Intentionally empty: the back press is swallowed.
    }
}
