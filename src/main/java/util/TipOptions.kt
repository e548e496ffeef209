package util

import android.widget.Toast

/** How long a tip (tip.TipHelper) stays on screen. */
enum class TipOptions(val duration: Int) {
    DEFAULT(Toast.LENGTH_SHORT),
}
