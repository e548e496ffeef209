/*
 * Fetches user info, an ecpm level and a marketing risk result by building a protobuf body,
 * passing it to ApiSigner.sign to get a CommonRequest, and collecting the CommonResponse flow from
 * RequestFlows. Each request has its own collector, which branches on response.code and, on 200,
 * parses the payload bytes into the matching response type. User info and level live in private
 * MutableStateFlows shown read-only as StateFlows, holding null and 0 until a 200 response is
 * handled. Upstream flow errors are caught per call: user info reports onLoading, ecpm logs them
 * and marketing risk drops them.
 */
package account

import PelteZo.EventTracker
import androidx.core.app.proto.El.GetEcpmLevelReq
import androidx.core.app.proto.El.GetEcpmLevelResp
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetMarketingRisk.GetMarketingReq
import androidx.core.app.proto.GetUinfo.GetUserInfoReq
import androidx.core.app.proto.GetUinfo.GetUserInfoResp
import androidx.core.app.proto.Response.CommonResponse
import RenmeRia.ApiSigner
import app.base.AppContext
import strings.StringDecoder
import app.base.ProtoTypes
import app.base.RequestFlows
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import logging.AdLogger
import ads.loader.MarketingManager
import ads.loader.refresh
import network.CommonRequest
import storage.KeyValueStore

object AccountManager {

    /**
     * Written only by UserInfoCollector on a 200 response; null until then.
     */
    private val _userInfo = MutableStateFlow<GetUserInfoResp?>(null)
    /**
     * Written only by EcpmLevelCollector on a 200 response; 0 until then.
     */
    private val _userLevel = MutableStateFlow(0)

    /**
     * Same flow instances typed as read-only StateFlow, so callers can observe but not assign.
     */
    val userInfo: StateFlow<GetUserInfoResp?> = _userInfo
    val userLevel: StateFlow<Int> = _userLevel

    /**
     * Non-suspending snapshot of the latest value, null if no 200 user info response has been
     * handled yet.
     */
    fun currentUserInfo(): GetUserInfoResp? = _userInfo.value
    /**
     * 请求用户信息
     */
    suspend fun requestUserInfo(userInfoCallback: UserInfoLoadListener?) {

        // The SessionStore value for AppContext.SESSIONID becomes the request id.
        val body = GetUserInfoReq.newBuilder().setId(SessionStore.get(AppContext.SESSIONID))
            .setPackageName(PackageNameManager.PackageName).setSessionId(Session).setMandatorURL(PackageNameManager.MandatorURL).build()
        val request: CommonRequest = ApiSigner.sign(StringDecoder.decode("", ""), body)
        val responseType = ProtoTypes.of(CommonResponse::class.java)

        // catch only sees upstream errors, turning them into onLoading, the same signal as a
        // non-200 code; exceptions thrown inside UserInfoCollector are not caught here and leave
        // this function.
        RequestFlows.request(
            "",
            "",
            responseType,
            request,
            responseType
        )
            .catch { e->
                userInfoCallback?.onLoading()
            }.collect(UserInfoCollector(userInfoCallback))
    }

    /**
     * 请求用户 ecpm 等级
     */
    suspend fun requestEcpmLevel(onResult:(ecpm:Int) -> Unit) {

        // The same SessionStore value that requestUserInfo sends as the id goes into the game name
        // field here.
        val body = GetEcpmLevelReq
            .newBuilder()
            .setPackageName(PackageNameManager.PackageName)
            .setSessionId(Session)
            .setGameName(SessionStore.get(AppContext.SESSIONID))
            .setMandatorURL(PackageNameManager.MandatorURL)
            .build()
        val request: CommonRequest = ApiSigner.sign(StringDecoder.decode("", ""), body)
        val responseType = ProtoTypes.of(CommonResponse::class.java)

        // Failures are only logged and onResult is not invoked, so a caller gets no callback on
        // error.
        RequestFlows.request(
            "",
            "",
            responseType,
            request,
            responseType
        ).catch { e->
            AdLogger.error("$e")
        }.collect(EcpmLevelCollector(onResult))
    }

    /**
     * Created per call so each request keeps its own onResult.
     */
    private class EcpmLevelCollector(private val onResult: (Int) -> Unit) : FlowCollector<CommonResponse> {
        override suspend fun emit(value: CommonResponse) {
            handleEcpmResponse(value)
        }

        private suspend fun handleEcpmResponse(response: CommonResponse) {
            when (response.code) {
                200 -> {
                    EventTracker.track(StringDecoder.decode("", ""))
                    val levelResp = GetEcpmLevelResp.parseFrom(response.data.value.toByteArray())
                    // Order: persist, update userLevel, refresh marketing, then call back; for
                    // level 3, the store and userLevel both hold 3 before MarketingManager
                    // refreshes and onResult(3) runs.
                    KeyValueStore.defaultStore().putInt(StringDecoder.decode("", ""), levelResp.level)
                    _userLevel.value = levelResp.level
                    AdLogger.debug("请求用户价值标签成功:${levelResp.level}")
                    MarketingManager.getInstance().refresh()
                    onResult.invoke(levelResp.level)
                }
                else -> {
                    // Non-200 codes only log the message; userLevel and onResult stay untouched.
                    AdLogger.warn("" + response.msg)
                }
            }
        }
    }
    /**
     * 用户信息收集器
     */
    private class UserInfoCollector(private var callback: UserInfoLoadListener?) : FlowCollector<CommonResponse> {
        override suspend fun emit(value: CommonResponse) {
            handleUserInfoResponse(value)
        }

        private suspend fun handleUserInfoResponse(response: CommonResponse) {
            when (response.code) {
                200 -> {
                    AdLogger.debug(StringDecoder.decode("", ""))
                    // The raw bytes are stored before parsing, so if parseFrom throws the bytes
                    // stay stored while _userInfo keeps its old value.
                    KeyValueStore.defaultStore().putBytes(StringDecoder.decode("", ""), response.data.value.toByteArray())
                    val resp = GetUserInfoResp.parseFrom(response.data.value.toByteArray())
                    _userInfo.value = resp
                    // _userInfo.value was set to the parsed response on the line above, so it is
                    // non-null here.
                    callback?.onLoaded(_userInfo.value!!)
                }
                else -> {
                    AdLogger.debug(StringDecoder.decode("", ""))
                    // Any non-200 code reports onLoading, with no error detail passed on.
                    callback?.onLoading()
                }
            }
        }
    }

    /**
     * 请求风控
     */
    suspend fun requestMarketingRisk(req:GetMarketingReq) {
        val request: CommonRequest = ApiSigner.sign(StringDecoder.decode("", ""), req)
        val responseType = ProtoTypes.of(CommonResponse::class.java)

        // The empty catch drops upstream errors with no log or signal.
        RequestFlows.request(
            "",
            "",
            responseType,
            request,
            responseType
        ).catch { }
            .collect(MarketingRiskCollector)
    }

    /**
     * 风控结果收集器
     */
    private object MarketingRiskCollector : FlowCollector<CommonResponse> {
        /**
         * A single object shared by every requestMarketingRisk call; it holds no state.
         */
        override suspend fun emit(value: CommonResponse) {
            handleMarketingResponse(value)
        }

        /**
         * Codes other than 200 match no branch and are ignored.
         */
        private suspend fun handleMarketingResponse(response: CommonResponse) {
            when (response.code) {
                200 -> {
                    GetMarketingRisk.GetMarketingResp.parseFrom(response.data.value.toByteArray())
                }
            }
        }
    }

}
