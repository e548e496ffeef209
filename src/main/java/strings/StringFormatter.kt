package strings

import app.text.BuilderAppender3

/** Joins the pieces of a format pattern. */
object StringFormatter {
    @JvmStatic fun concat(s1: String, s2: String, s3: String): String = BuilderAppender3.appendThree(StringBuilder(), s1, s2, s3)
}
