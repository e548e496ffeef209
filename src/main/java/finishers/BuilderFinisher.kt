package finishers

/** toString helper: the last value and the closing character. */
object BuilderFinisher {
    @JvmStatic
    fun finish(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()
}
