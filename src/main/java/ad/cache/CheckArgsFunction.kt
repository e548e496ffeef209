package ad.cache

/** The ad arguments' check (ArgChecker.checkArgs) as the top-level function the reward listeners import. */
fun checkArgs(
    firstNameData: String?, firstNameKey: String?, first: String?,
    secondNameData: String?, secondNameKey: String?, second: String?,
    thirdNameData: String?, thirdNameKey: String?, third: String?
) = ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
