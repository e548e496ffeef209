package app.account

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response

/** What a user-info request reports: the user's info, or that it is still missing (onLoading). */
interface UserInfoLoadListener {
    fun onLoading() {}
    fun onUserInfoLoaded(userInfo: GetUinfo.GetUserInfoResp) {}

    // The forms the requests report in
    fun onLoadSuccess(userInfo: GetUinfo.GetUserInfoResp) = onUserInfoLoaded(userInfo)
    fun onLoaded(userInfo: GetUinfo.GetUserInfoResp) = onUserInfoLoaded(userInfo)
    fun onLoaded(response: Response.CommonResponse) =
        if (response.code == 200) onUserInfoLoaded(GetUinfo.GetUserInfoResp.parseFrom(response.data.value)) else onLoading()
    fun onLoadFailure(code: Int, msg: String) = onLoading()
    fun onLoadError(e: Throwable) = onLoading()
    fun onError(e: Throwable) = onLoading()
}
