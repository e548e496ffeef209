package app.poi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.AppContext
import app.bridge.context.AppHolder
import app.net.NetModels.AddressData
import app.net.NetModels.PureApiClient
import logging.Logger as DebugLog
import strings.StringDecoder as Strings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object RegionRepository {
    val regions = MutableStateFlow<List<PoiItem>?>(null)
    var selectedRegion = MutableStateFlow<AddressData?>(null)

    fun observeSelection() {
        PureApiClient.fetchIpList { address ->
            address?.let { selectedRegion.value = it }
        }
    }

    fun submitRegion(provinceCode: String?, cityCode: String?, districtCode: String?) {
        val urlParams = mutableMapOf<String,String?>()
        urlParams[Strings.Decoder.decode("", "")] = provinceCode
        urlParams[Strings.Decoder.decode("", "")] = cityCode
        urlParams[Strings.Decoder.decode("", "")] = districtCode

        val commonParams = PureApiClient.buildCommonParams(urlParams)
        commonParams[Strings.Decoder.decode("", "")] = PureApiClient.signParams(commonParams)

        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        AppContext.CoroutineLauncher.createScope("", "",
            owner,
            owner)
            .launch {
                val apiCall = PureApiClient.createRequest(
                    Strings.Decoder.decode("", ""),
                    commonParams
                )
                val responseType = AppContext.ProtoTypes.reference(String::class.java)

                AppContext.RequestFlows.request("", "", responseType, apiCall,
                    responseType
                )
                    .catch { DebugLog.Logger.AdLogger.report(it) }
                    .collect { jsonBody ->
                        val apiResponse = JsonCodec.parseCatalog(jsonBody)
                        if (apiResponse?.code == 200) {
                            regions.value = apiResponse.data?.dataList
                        } else {
                            AppHolder.ToastHelper.showCustomToast(apiResponse?.msg)
                        }
                    }
            }
    }
}
