package bridge

import app.bridge.context.roundDouble as roundDown

/** The number rounding of app.bridge.context (to [n] decimals, rounded down). */
fun Double.roundDouble(n: Int): Double = roundDown(n)
