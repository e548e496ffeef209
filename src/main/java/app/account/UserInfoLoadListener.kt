package app.account

import androidx.core.app.proto.GetUinfo

interface UserInfoLoadListener {
    fun onLoading()
    fun onUserInfoLoaded(userInfo: GetUinfo.GetUserInfoResp)
}
