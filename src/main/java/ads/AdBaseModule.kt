package ads

/** The ad layer's argument check (ad.cache.ArgChecker) under the name and form the novice-award screen calls. */
object AdBaseModule {
    @JvmStatic
    fun report(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?
    ) = ad.cache.ArgChecker.checkArgs(
        firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third
    )
}
