package app.bridge.context

/** [value] rounded down to [n] decimals (the withdraw dialogs' cash amounts). */
fun formatDecimal(value: Float, n: Int): Double = value.toDouble().roundDouble(n)

fun Float.roundDouble(n: Int): Double = toDouble().roundDouble(n)
