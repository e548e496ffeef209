package uikit

import app.bridge.context.roundFloat
import java.math.RoundingMode

/** [value] rounded to [n] decimals (down unless [mode] says otherwise). */
object NumberFormats {
    fun formatRatio(value: Float, n: Int, mode: RoundingMode?): Float = value.roundFloat(n, mode ?: RoundingMode.FLOOR)
}
