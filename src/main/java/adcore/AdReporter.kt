package adcore

import ad.cache.ArgChecker

/** The ad layer's argument check (ArgChecker.checkArgs) under the name the reward dialog reports a granted reward by. */
object AdReporter {
    @JvmStatic
    fun reportReward(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?
    ) = ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
}
