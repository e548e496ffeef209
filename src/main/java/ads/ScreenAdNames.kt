package ads

import ad.cache.ArgChecker

/** The ad close callback's argument check under the name the ad web page imports. */
typealias AdValidator = ad.cache.ArgChecker

/** The ad close callback's argument check (ArgChecker.checkArgs) under the name the idle-time ad view calls. */
object AdEventRecorder {
    @JvmStatic
    fun record(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?
    ) = ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
}
