package messages

/** Builds log and error lines from a text and a value. */
object ErrorMessages {
    @JvmStatic fun prefixed(prefix: String, value: Any?): String = prefix + value
    @JvmStatic fun format(prefix: String, value: Any?): String = prefix + value
}
