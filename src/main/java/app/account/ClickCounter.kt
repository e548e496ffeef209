package app.account

/** The user's click count that UserInfoManager keeps, as the withdraw dialog reads and clears it. */
object ClickCounter {
    @JvmStatic
    val instance: ClickCounter get() = this

    fun getClickCount(): Int = UserInfoManager.clickCount

    fun clearClickCount() = UserInfoManager.clearClickCount()
}
