package adsdk

/** The ad layer's nine-argument check (checkArgs) under the name the promo reward dialog calls it by. */
object AdStrings {
    @JvmStatic
    fun join(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?
    ) = checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
}
