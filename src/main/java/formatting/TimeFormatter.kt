package formatting

/** The clock time ("15:00") of a forecast time such as "2021-02-16T15:00+08:00"; other text is shown as it is. */
object TimeFormatter {
    private val clock = Regex("""T(\d{2}:\d{2})""")

    @JvmStatic
    fun format(fxTime: String?): String {
        val text = fxTime ?: return ""
        return clock.find(text)?.groupValues?.get(1) ?: text
    }
}
