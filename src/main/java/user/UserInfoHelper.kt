package user

import app.account.UserInfoManager

/** The signed-in user as the novice-award screen reads it: the user-info flow and whether a login is held. */
object UserInfoHelper {
    val userInfoFlow get() = UserInfoManager.userInfo

    fun isLoggedIn(): Boolean = UserInfoManager.isLoggedIn()
}
