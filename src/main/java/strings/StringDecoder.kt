package strings

/**
 * The hidden-string helper. The code calls it under many names (StringCipher, Strings, Texts, StringPool.Codec,
 * A923Arrr5rr_2, ...) and member names, always as (text, key): nothing is decoded, each call hands back its
 * first argument unchanged.
 */
object StringDecoder {

    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun decrypt(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun text(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun lookup(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun get(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun resolve(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun build(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun deobfuscate(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun A121zAzz9zz(text: String, key: String): String = decode(text, key)

    // Nested forms the callers use: StringPool.Codec.decode, Strings.Decoder.decode, StringCipher.decoder.decrypt, ...
    @get:JvmName("codec") val Codec get() = this
    @get:JvmName("decoderOf") val Decoder get() = this
    val decoder get() = this
    @get:JvmName("textOf") val Text get() = this
    val Account get() = this
}

fun String.decodeXor(key: String): String = StringDecoder.decode(this, key)
