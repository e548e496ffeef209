package utils

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/** Dark status bar icons on a light bar when [light], light icons otherwise. */
fun Activity.setLightStatusBar(light: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
}
