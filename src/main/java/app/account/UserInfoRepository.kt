/*
 * Sends a prepared user-info request, signed with ApiSigner, and hands each response to the
 * listener's onLoaded or an error to onError. With a null listener, results are dropped.
 */
package app.account

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import RenmeRia.ApiSigner
import app.base.ProtoTypes
import app.base.RequestFlows
import kotlinx.coroutines.flow.catch
import strings.StringDecoder

class UserInfoRepository(
    private val body: GetUinfo.GetUserInfoReq,
    private val userInfoCallback: UserInfoLoadListener?
) {

    /**
     * 请求用户信息，并把返回结果交给回调
     */
    suspend operator fun invoke() {
        val path = StringDecoder.decode("", "")

        val reqApi = ApiSigner.buildRequest(
            path,
            body
        )

        val type = ProtoTypes.typeReference(Response.CommonResponse::class.java)
        RequestFlows.request(
            "",
            "",
            type,
            reqApi,
            type
        ).catch {
            // catch only sees upstream failures, so an exception thrown inside onLoaded still
            // escapes invoke.
            userInfoCallback?.onError(it)
        }.collect { commonData ->
            userInfoCallback?.onLoaded(commonData)
        }
    }

    /**
     * Each read goes through to UserInfoManager.userInfo.
     */
    companion object {
        /** The user info that the store keeps. */
        val userInfo get() = UserInfoManager.userInfo
    }
}
