package utils

/** Cash amounts rounded down to a number of decimals, under the name the coin reward listeners format them by. */
object NumberFormats {
    fun format(value: Number, n: Int): Double = app.bridge.context.formatDecimal(value.toFloat(), n)
}
