package app.bridge.context

/** [value] rounded down to [n] decimals, under the names the coin dialogs format cash by. */
fun formatScaled(value: Number, n: Int): Double = formatDecimal(value.toFloat(), n)
fun formatAmount(value: Number, n: Int = 1): Double = formatDecimal(value.toFloat(), n)
