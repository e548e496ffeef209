package ads.text

import strings.StringDecoder

/** toString helpers of the ad configs: a value, then the hidden label of the next field. */
object TextFormat {

    fun decode(text: String, key: String): String = StringDecoder.decode(text, key)

    fun appendField(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(decode(text, key))
}
