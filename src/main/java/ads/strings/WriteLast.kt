package ads.strings

/** toString helper: the last value and the closing character. */
fun StringBuilder.writeLast(value: Any?, end: Char): String = append(value).append(end).toString()
