package ads.text

import strings.StringDecoder

/** toString helper: a value, then the hidden label of the next field. */
fun StringBuilder.writeField(value: Any?, text: String, key: String): StringBuilder =
    append(value).append(StringDecoder.decode(text, key))
