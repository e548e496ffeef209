/*
 * Fetches address data from a remote API. fetchIpList builds a parameter map from device and app
 * values through buildCommonParams, adds an MD5 signature from signParams, wraps the map in an
 * ApiCall with createRequest, and runs the request in a coroutine scope obtained for the process
 * lifecycle owner. The raw string response is parsed, and only a code of 200 with non-null data
 * reaches the caller's callback. All decoded string fields are computed once, when the object
 * initializes. signParams has to run after buildCommonParams because it hashes the common entries,
 * and its result is stored in the same map.
 */
package RenmeRia

import report.AdReportBridge
import annotations.ApiName
import app.bridge.context.AppContextHolder
import logging.Logger as DebugLog
import app.bridge.device.DeviceState
import request.ApiCall
import request.RequestBuilder
import logging.Logger
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import app.base.RequestFlows
import strings.StringDecoder
import servertime.TimeSync
import androidx.lifecycle.ProcessLifecycleOwner
import okio.ByteString.Companion.encodeUtf8
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object PureApiClient {
    @ApiName(name = "TestPureUrl")
    @JvmField
    val testUrl = StringDecoder.decode("", "")
    @ApiName(name = "PureUrl")
    @JvmField
    val pureUrl = StringDecoder.decode("", "")


    @JvmField
    val stringConstant01 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant02 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant03 = StringDecoder.decode("", "")
    @JvmField
    val stringConstant04 = StringDecoder.decode("", "")
    @JvmField
    val stringConstant05 = StringDecoder.decode("", "")
    @JvmField
    val stringConstant06 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant07 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant08 = StringDecoder.decode("", "")


    @JvmField
    val stringConstant09 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant10 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant11 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant12 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant13 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant14 = StringDecoder.decode("", "")
    @JvmField
    val stringConstant15 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant16 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant17 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant18 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant19 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant20 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant21 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant22 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant23 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant24 = StringDecoder.decode("", "")

    @JvmField
    val stringConstant25 = StringDecoder.decode("", "")
    @JvmField
    val stringConstant26 = StringDecoder.decode("", "")



    /**
     * Returns before the request finishes, and onResponse is called later from the collecting
     * coroutine. Exceptions thrown by the flow are caught with no action, so they produce neither
     * a callback nor a log entry.
     */
    fun fetchIpList(onResponse: (AddressData) -> Unit) {
        val nonRequestNonCommonParamsAString: MutableMap<String, Any> = mutableMapOf()
        nonRequestNonCommonParamsAString[StringDecoder.decode("","")] =
            ""
        val nonRequestCommonParamsMapString = buildCommonParams(
            params = nonRequestNonCommonParamsAString
        )
        // The signature is computed before its own entry is added, so the hash never covers the
        // signature. The map that is sent then includes that entry.
        nonRequestCommonParamsMapString[StringDecoder.decode("","")] =
            signParams(nonRequestCommonParamsMapString)

        val lifecycleOwner = ProcessLifecycleOwner.get()
        val lifecycleScope = CoroutineLauncher.scopeFor(
            "", "",
            lifecycleOwner, lifecycleOwner
        )
        lifecycleScope.launch {
            val apiCallValue = createRequest(
                api = StringDecoder.decode("",""),
                params = nonRequestCommonParamsMapString)
            val typeOfResponse = ProtoTypes.typeOf(String::class.java)
            RequestFlows.request(
                "",
                "",

                typeOfResponse,
                apiCallValue,
                typeOfResponse
            ).catch { _ ->  }.collect { nonProcessedResponse: String ->
                val responseEntity = ResponseParser.parseCounter(nonProcessedResponse)
                // A null parse result fails this check and falls through to the else branch, which
                // logs a null message.
                if (responseEntity?.code == 200) {
                    DebugLog.withTag(StringDecoder.decode("",""))
                        .log("ip城市 response:${responseEntity.data}")
                    // A 200 response whose data is null invokes nothing.
                    responseEntity.data?.let(onResponse)
                } else {
                    Logger.logError(responseEntity?.msg)
                }
            }
        }
    }

    /**
     * MD5 signature over the sorted parameters as "key=value&..." (two keys excluded),
     * followed by the value of one parameter.
     */
    fun signParams(pureRequestBody: LinkedHashMap<String, Any>):String{
        // toSortedMap orders keys by natural String order, so the LinkedHashMap's insertion order
        // does not change the signature. For example, {b=2, a=1} becomes "a=1&b=2".
        val sortedParams = pureRequestBody.toSortedMap()
        val stringBuilder = StringBuilder()
        sortedParams.forEach { (key, value) ->
            if (key == StringDecoder.decode("","") || key == StringDecoder.decode("","")) {
                return@forEach
            }
            stringBuilder.apply {
                append(key).append("=").append(value).append("&")
            }
        }
        // Drops the trailing "&" left after the last appended pair.
        stringBuilder.deleteAt(stringBuilder.length - 1)
        // One parameter's value is appended directly after the pairs, with no separator. If that
        // key is absent, string concatenation appends "null".
        val combineString =
            stringBuilder.toString() + sortedParams[StringDecoder.decode("","")] + ""
        // Returns the MD5 digest of the UTF-8 bytes as a lowercase hex string.
        return combineString.encodeUtf8().md5().hex()
    }

    fun buildCommonParams(
        params: Map<String, Any>?
    ): LinkedHashMap<String, Any> {
        // Server time in milliseconds is divided by 1000 to give whole seconds, so 12345678
        // becomes 12345.
        val timestamp = TimeSync.getServerTime() / 1000
        AdReportBridge.builder().flush()
        // Falls back to the package name when no device id is available. AppContextHolder.context
        // must be set before this call, or the !! operator throws.
        val value1 = DeviceState.deviceId() ?: AppContextHolder.context!!
            .packageName
        val value2 = AppContextHolder.context!!.packageName
        // Reads versionCode from the app's own PackageInfo, requested with flags 0.
        val value3 = AppContextHolder.context!!.packageManager.getPackageInfo(
            AppContextHolder.context!!.packageName, 0
        ).versionCode
        val mapValue1 = linkedMapOf<String, Any>(
            StringDecoder.decode("","") to stringConstant26,
            StringDecoder.decode("","") to timestamp,
            StringDecoder.decode("","") to value1,
            StringDecoder.decode("","") to value2,
            StringDecoder.decode("","") to value3
        )
        // caller-supplied parameters override the common ones
        if (params != null) {
            mapValue1.putAll(params)
        }
        return mapValue1
    }

    fun createRequest(
        api: String,
        params: Map<String, Any>
    ): ApiCall {
        // Builds the call for the given api name first and attaches the parameters afterwards
        // through withParams.
        val apiCallValue = RequestBuilder.Factory.create(api = api).build()
        return apiCallValue.withParams(params = params)
    }
}
