package text

import strings.StringDecoder

/** toString helper: a value, then the hidden label of the next field. */
fun StringBuilder.appendField(value: Any?, text: String, key: String): StringBuilder =
    append(value).append(StringDecoder.decode(text, key))
