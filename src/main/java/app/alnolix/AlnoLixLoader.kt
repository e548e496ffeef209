/*
 * Fetches a strategy through a signed network request and stores it with the SDK facade.
 * loadStrategy builds a request holding the common parameters, launches a coroutine scoped to the
 * process lifecycle owner, and collects the response flow. A response code of 200 leads to
 * parsing, encryption, saving and onSuccess, while any other code or an upstream flow error calls
 * onFailed.
 */
package app.alnolix

import androidx.core.app.proto.AdSetting
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import app.base.RequestFlows
import ad.gather.config.SdkFacade
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import strings.StringDecoder
import logging.Logger as DebugLog

object AlnoLixLoader {
    val instance: AlnoLixLoader get() = this

    fun loadStrategy(onSuccess: () -> Unit, onFailed: () -> Unit) {
        DebugLog.Logger.instance.log(StringDecoder.decode("", ""))
        val request = AdSetting.GetAlnoLixRequest.newBuilder()
            .setCommon(CommonParamsProvider.instance.buildCommonParams())
            .build()

        val owner = ProcessLifecycleOwner.get()
        // The process-wide lifecycle owner is passed in both owner positions of the launcher.
        CoroutineLauncher.launchScope("", "", owner, owner).launch {
            val strategyKey = StringDecoder.decode("", "")
            val call = ApiSigner.createCall(strategyKey, request)
            // One type token serves as both type arguments given to requestFlow.
            val typeToken = ProtoTypes.typeOf(Response.CommonResponse::class.java)
            RequestFlows.requestFlow(
                "",
                "",
                typeToken,
                call,
                typeToken
            ).catch { e ->
                DebugLog.Logger.instance.log("" + e.message)
                // The catch only handles upstream errors, so an exception thrown inside collect,
                // such as from parseFrom, reaches neither callback.
                onFailed()
            }.collect { response ->
                if (response.code == 200) {
                    // The common response's data payload bytes are parsed a second time as the
                    // specific strategy response.
                    val strategy = AdSetting.GetAlnoLixResponse.parseFrom(response.data.value).strategy
                    //广告策略
                    val strategyStr = ApiSigner.encryptParam(strategy)
                    DebugLog.Logger.instance.log("" + strategyStr)
                    // The encrypted string is saved, not the raw strategy, and onSuccess runs only
                    // after saving.
                    SdkFacade.saveStrategy(strategyStr)
                    onSuccess()
                } else {
                    DebugLog.Logger.instance.log("" + response.code)
                    onFailed()
                }
            }
        }
    }
}
