package screen

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/** Dark status-bar icons (for a light screen) when [darkIcons], light ones otherwise. */
fun Activity.applyStatusBarStyle(darkIcons: Boolean) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkIcons
}
