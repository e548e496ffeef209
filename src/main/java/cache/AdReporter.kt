package cache

import ad.cache.ArgChecker

/** The ad layer's nine-argument check (ArgChecker.checkArgs) under the name the reward-ad fragment reports by. */
object AdReporter {
    @JvmStatic
    fun report(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?,
    ) = ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
}
