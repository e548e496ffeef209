package revenue

import app.account.UserInfoManager

/** The ad revenue (eCPM) the account has reported, as the splash reads it. */
object RevenueTracker {
    @JvmStatic
    fun start() = UserInfoManager.recordActiveDay()

    @JvmStatic
    fun currentRevenue(): Int = UserInfoManager.getEcpm()

    /** A user with reported revenue gets the exit ads preloaded. */
    @JvmStatic
    fun isQualified(): Boolean = currentRevenue() > 0
}
