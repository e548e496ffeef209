package user

import app.account.UserInfoManager
import androidx.core.app.proto.GetUinfo

/** The signed-in user's info as UserInfoManager keeps it, under the name the cash dialog reads it by. */
object UserManager {
    @JvmStatic
    fun getCachedUserInfo(): GetUinfo.GetUserInfoResp? = UserInfoManager.currentUserInfo()
}
