package app.bridge.context

/** [value] rounded down to [n] decimals (the withdraw dialogs' cash amounts). */
fun formatDecimal(value: Float, n: Int): Double = value.toDouble().roundDouble(n)

/** The start of the hour of [time] (the reward screen's daily ad reopens a day after it). */
fun startOfHour(time: Long): Long = time.startOfHour()

fun Float.roundDouble(n: Int): Double = toDouble().roundDouble(n)
