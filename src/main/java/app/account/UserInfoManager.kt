package app.account

import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import androidx.core.app.proto.UserLogin
import app.draw.DrawStore
import app.base.RequestFlows
import app.http.ResponseTypes
import logging.Logger as AdLogger
import RenmeRia.CommonParamsProvider
import app.network.NetworkClient
import storage.MMKVStore as PrefStore
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.catch

/**
 * 用户信息相关
 */
object UserInfoManager {
    suspend fun loadRequest(ecpm: Int) {
        val req =
            Load.LoadReq.newBuilder().setCommon(CommonParamsProvider.instance.buildCommonParams())
                .setEcpm(ecpm).build()
        val request = NetworkClient.instance.buildRequest(Texts.Account.text("", ""), req)
        val responseType = ResponseTypes.of(Response.CommonResponse::class.java)
        RequestFlows.create("", "", responseType, request, responseType).catch {
            PrefStore.instance().putBoolean(Texts.Account.text("", ""), false)
        }.collect {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    PrefStore.instance()
                        .putBoolean(Texts.Account.text("", ""), true)
                    val response =
                        Load.LoadResp.parseFrom(it.data.value.toByteArray())
                    AdLogger.log(response.toString())
                    loginState.value = response.logined == 1
                } else {
                    AdLogger.log(Texts.Account.text("", ""))
                    PrefStore.instance().putBoolean(Texts.Account.text("", ""), false)
                }
        }
    }
    suspend fun login(
        body: UserLogin.UserLoginReq,
        loginCallback: LoginCallback?
    ) {
        val request = NetworkClient.instance.buildRequest(
            Texts.Account.text(
                "", ""
            ), body
        )
        val responseType = ResponseTypes.of(Response.CommonResponse::class.java)
        RequestFlows.create("", "", responseType, request, responseType).catch {
            loginCallback?.onConfirm()
        }.collect {
            if (it.code == HttpURLConnection.HTTP_OK) {
                DrawStore.saveContent(Texts.Account.text("", ""))
                PrefStore.instance().putBoolean(Texts.Account.text("", ""), true)
                loginState.value = true
                loginCallback?.onBack()
            } else {
                DrawStore.saveContent(it.code.toString())
                loginCallback?.onConfirm()
            }
        }
    }
}
