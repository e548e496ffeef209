package ad.cache

/** An ad's report values, checked as the report listeners receive them. */
object AdReport {
    @JvmStatic
    fun report(a1: String?, a2: String?, first: String?, b1: String?, b2: String?, second: String?, c1: String?, c2: String?, third: String?) =
        ArgChecker.checkArgs(a1, a2, first, b1, b2, second, c1, c2, third)
}
