package app.bridge.context

/** A float rounded to [n] decimals, under the names the withdraw screens format their cash by. */
object FloatFormat {
    fun formatFloat(value: Float, n: Int): Float = value.roundFloat(n)
}

fun Float.formatFloat(n: Int): String = roundFloat(n).toString()

/** [value] rounded down to two decimals. */
fun roundFloat(value: Float): Float = value.roundFloat(2)

/** A withdrawn amount of cash to one decimal, as the cash dialog shows it. */
fun Float.formatPercentLong(): Float = roundFloat(1)
