package support

/** The type a response is read as: text, bytes, or a protobuf message. */
class TypeReference<T>(val type: Class<T>) {

    @Suppress("UNCHECKED_CAST")
    fun convert(body: ByteArray): T = when {
        type == String::class.java -> String(body, Charsets.UTF_8) as T
        type == ByteArray::class.java -> body as T
        else -> type.getMethod("parseFrom", ByteArray::class.java).invoke(null, body) as T
    }
}

object TypeTokens {
    @JvmStatic fun <T> typeOf(type: Class<T>): TypeReference<T> = TypeReference(type)
}
