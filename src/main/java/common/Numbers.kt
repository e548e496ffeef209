package common

/** A number in the text, or 0. */
fun parseDoubleOrZero(text: String?): Double = config.parseDoubleOrZero(text)
@JvmName("parseDoubleOrZeroOf")
fun String?.parseDoubleOrZero(): Double = config.parseDoubleOrZero(this)
