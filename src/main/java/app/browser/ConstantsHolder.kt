/*
 * Holds three mode numbers, 0 to 2, and seven string keys. The keys are decoded once, on first
 * access to the object.
 */
package app.browser

import strings.StringDecoder as StringCodec

// Константы режимов и строковых ключей
object ConstantsHolder {
    const val MODE_NONE = 0
    const val MODE_FIRST = 1
    const val MODE_SECOND = 2
    /**
     * JvmField makes each key a plain static field for Java callers, not a getter.
     */
    @JvmField
    val LOOKUP_KEY_ONE = StringCodec.decode("", "")
    @JvmField
    val LOOKUP_KEY_TWO = StringCodec.decode("", "")

    @JvmField
    val LOOKUP_KEY_THREE =
        StringCodec.decode("", "")

    @JvmField
    val LOOKUP_KEY_FOUR =
        StringCodec.decode("", "")

    @JvmField
    val LOOKUP_KEY_FIVE =
        StringCodec.decode("", "")

    @JvmField
    val LOOKUP_KEY_SIX =
        StringCodec.decode("", "")
    @JvmField
    val LOOKUP_KEY_SEVEN = StringCodec.decode(
        "",
        ""
    )
}
