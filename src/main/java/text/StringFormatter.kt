package text

/** Joins the pieces of a format pattern (strings.StringFormatter.concat). */
object StringFormatter {
    @JvmStatic
    fun format(s1: String, s2: String, s3: String): String = strings.StringFormatter.concat(s1, s2, s3)
}
