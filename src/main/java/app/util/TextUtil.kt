package app.util

/** Joins texts (event names and the like). */
object TextUtil {
    @JvmStatic
    fun concat(vararg parts: Any?): String = events.EventNameBuilder.build(*parts)
}
