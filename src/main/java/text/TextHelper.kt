package text

/** The hidden-string decoder (strings.StringDecoder) under the name the GDT bidding adapters call it by. */
object TextHelper {
    @JvmStatic
    fun combine(text: String, key: String): String = strings.StringDecoder.decode(text, key)
}
