/*
 * Process-wide singleton that holds two state flows for region data and fills them from
 * PureApiClient. observeSelection stores the address from fetchIpList in selectedRegion.
 * submitRegion turns the province, city and district codes into request parameters, adds the
 * client's common parameters and a signature, then runs the request in a coroutine scoped to the
 * process lifecycle. The string body is parsed with JsonCodec.parseCatalog, and either its data
 * list is published to regions or its message is shown as a toast. Flow errors are reported to the
 * logger and are not rethrown.
 */
package app.poi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import app.base.RequestFlows
import RenmeRia.AddressData
import RenmeRia.PureApiClient
import app.bridge.context.ToastHelper
import logging.Logger as DebugLog
import strings.StringDecoder as Strings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object RegionRepository {
    /**
     * Stays null until a response with code 200 arrives, and becomes null again if that response
     * has no data.
     */
    val regions = MutableStateFlow<List<PoiItem>?>(null)
    var selectedRegion = MutableStateFlow<AddressData?>(null)

    fun observeSelection() {
        // A null address leaves the previous selection unchanged.
        PureApiClient.fetchIpList { address ->
            address?.let { selectedRegion.value = it }
        }
    }

    /**
     * Null codes are dropped by the buildCommonParams extension below, so a missing code leaves
     * out its key instead of sending a null.
     */
    fun submitRegion(provinceCode: String?, cityCode: String?, districtCode: String?) {
        val urlParams = mutableMapOf<String,String?>()
        urlParams[Strings.Decoder.decode("", "")] = provinceCode
        urlParams[Strings.Decoder.decode("", "")] = cityCode
        urlParams[Strings.Decoder.decode("", "")] = districtCode

        val commonParams = PureApiClient.buildCommonParams(urlParams)
        // The signature is computed before its own key is inserted, so it covers only the other
        // parameters.
        commonParams[Strings.Decoder.decode("", "")] = PureApiClient.signParams(commonParams)

        // The process owner lets the request outlive any single screen.
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        CoroutineLauncher.createScope("", "",
            owner,
            owner)
            .launch {
                val apiCall = PureApiClient.createRequest(
                    Strings.Decoder.decode("", ""),
                    commonParams
                )
                val responseType = ProtoTypes.reference(String::class.java)

                RequestFlows.request("", "", responseType, apiCall,
                    responseType
                )
                    .catch { DebugLog.Logger.AdLogger.report(it) }
                    .collect { jsonBody ->
                        val apiResponse = JsonCodec.parseCatalog(jsonBody)
                        // A body that fails to parse gives a null code and falls to the toast with
                        // a null message.
                        if (apiResponse?.code == 200) {
                            regions.value = apiResponse.data?.dataList
                        } else {
                            ToastHelper.showCustomToast(apiResponse?.msg)
                        }
                    }
            }
    }
}

/** The client's common parameters over a map whose missing values are left out. */
@Suppress("UNCHECKED_CAST")
private fun PureApiClient.buildCommonParams(params: Map<String, String?>) =
    buildCommonParams(params.filterValues { it != null } as Map<String, Any>)
