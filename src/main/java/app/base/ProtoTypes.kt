package app.base

import support.TypeReference

/** The type a server answer is read as, under the names the callers use. */
object ProtoTypes {
    @JvmStatic fun <T> typeReference(type: Class<T>): TypeReference<T> = TypeReference(type)
    @JvmStatic fun <T> of(type: Class<T>): TypeReference<T> = TypeReference(type)
    @JvmStatic fun <T> typeOf(type: Class<T>): TypeReference<T> = TypeReference(type)
    @JvmStatic fun <T> typeRef(type: Class<T>): TypeReference<T> = TypeReference(type)
    @JvmStatic fun <T> reference(type: Class<T>): TypeReference<T> = TypeReference(type)
    @JvmStatic fun <T> parserOf(type: Class<T>): TypeReference<T> = TypeReference(type)
}

/** The type a server answer is read as, for a type known where it is called. */
inline fun <reified T> typeOf(): TypeReference<T> = TypeReference(T::class.java)
