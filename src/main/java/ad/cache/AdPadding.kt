package ad.cache

/** The ad close callback's argument check (ArgChecker.checkArgs) under the name the simple splash calls. */
object AdPadding {
    @JvmStatic
    fun padsEmpty(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?
    ) = ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
}
