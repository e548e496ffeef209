package appenders

import strings.StringDecoder

/** toString helper: a number, then the hidden label of the next field. */
object IntAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Int, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))
}

/** toString helper: a text, then the hidden label of the next field. */
object TextAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: String?, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))
}
