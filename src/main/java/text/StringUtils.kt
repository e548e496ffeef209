/*
 * Joins any values with no separator, writing nulls as "null".
 */
package text

object StringUtils {
    @JvmStatic fun concat(vararg parts: Any?): String = parts.joinToString("")
}
