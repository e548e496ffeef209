/*
 * Loads a nested group, city and area list from a bundled JSON asset into three state flows, and
 * runs paged keyword searches against a remote API. loadPoiData fills searchResults first and then
 * derives poiItems and poiNames from its first entries. searchPois builds an ordered parameter map
 * and adds the common parameters and a signature. It then sends the request on a coroutine and
 * collects the string response. Search results reach the caller asynchronously through
 * PoiResultListener, not as a return value.
 */
package app.poi

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import report.AdReportBridge
import assets.AssetReader
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import app.base.RequestFlows
import app.base.ResourceViewModel
import app.bridge.device.DeviceState as DeviceInfo
import app.channel.ChannelManager
import strings.StringDecoder as StringCipher
import RenmeRia.PureApiClient
import logging.Logger
import messages.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class PoiSearchViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Parsed asset groups; null until loadPoiData runs.
     */
    val searchResults: MutableStateFlow<List<ProvinceData>?> = MutableStateFlow(null)
    /**
     * Cities of the first group in searchResults.
     */
    val poiItems: MutableStateFlow<List<CityData>?> = MutableStateFlow(null)
    /**
     * Areas of the first city in poiItems.
     */
    val poiNames: MutableStateFlow<List<String>?> = MutableStateFlow(null)

    /**
     * Eight entries, each decoded once when the view model is constructed.
     */
    val categories: ArrayList<String> = arrayListOf(
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", ""),
        StringCipher.decoder.decrypt("", "")
    )

    fun loadPoiData() {
        // Only a JSONException is turned into an empty array here; any other exception from
        // reading the asset propagates to the caller.
        val array = try {
            val bytes = AssetReader.read(getApplication(), StringCipher.decoder.decrypt("", ""))
            JSONArray(String(bytes))
        } catch (e: JSONException) {
            JSONArray()
        }

        val data = ArrayList<ProvinceData>()
        for (i in 0 until array.length()) {
            val jsonObject = array.optJSONObject(i)
            // Each element is turned back into text so that RouteJsonCodec parses it as one
            // standalone group.
            val group = RouteJsonCodec.parseRouteGroup(jsonObject.toString())
            data.add(group)
        }
        // This must be set first, because the next two lines read searchResults.value back.
        searchResults.value = data
        poiItems.value = searchResults.value?.get(0)?.cityList
        poiNames.value = poiItems.value?.get(0)?.areaList
    }

    fun searchPois(mapPurveyor: String, city: String, keyword: String?, page: Int, poiResultListener: PoiResultListener) {
        // LinkedHashMap keeps the insertion order. A null keyword stays in the map until the
        // private buildCommonParams overload drops it.
        val paramMap: MutableMap<String?, Any?> = LinkedHashMap()
        paramMap.put(StringCipher.decoder.decrypt("",""), mapPurveyor)
        paramMap.put(StringCipher.decoder.decrypt("",""), keyword)
        paramMap.put(StringCipher.decoder.decrypt("",""), city)
        val idKey = StringCipher.decoder.decrypt("","")
        AdReportBridge.reporter().report()
        paramMap.put(idKey, DeviceInfo.deviceId())
        paramMap.put(StringCipher.decoder.decrypt("",""), ChannelManager.instance.channel)
        paramMap.put(StringCipher.decoder.decrypt("",""), page)
        // The page size is fixed at 20, and page is passed back to the listener unchanged.
        paramMap.put(StringCipher.decoder.decrypt("",""), 20)
        var data = PureApiClient.buildCommonParams(paramMap)
        // The signature is computed over the merged common parameters and then stored under its
        // own key, so it reflects every entry added before it.
        data[StringCipher.decoder.decrypt("","")] = PureApiClient.signParams(data)
        Logger.adLogger(StringCipher.decoder.decrypt("","")).log("" + data)

        // The launch scope gets the process-wide lifecycle owner, not one belonging to this view
        // model.
        val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
        CoroutineLauncher.launchScope("","", lifecycleOwner,lifecycleOwner).launch {
            val request = PureApiClient.createRequest(
                StringCipher.decoder.decrypt("",""),
                data
            )
            val responseType = ProtoTypes.typeReference(String::class.java)
            val responseFlow = RequestFlows.request(
                "","",
                responseType,
                request,
                responseType
            )

            // Any error from the flow is logged and ends collection, so the listener is not called
            // in that case.
            responseFlow.catch({ e ->
                Logger.adLogger(StringCipher.decoder.decrypt("","")).logException(
                    e
                )
            }).collect { s: String ->
                Logger.adLogger(StringCipher.decoder.decrypt("","")).log(ErrorMessages.format("",s))
                var dataResponse =TextBuilder.ResponseParser.parse(s)
                if (dataResponse != null) {
                    // Only code 200 reaches the listener; any other code logs the response message
                    // instead.
                    if (dataResponse.code == 200) {
                        val items = dataResponse.data?.items
                        items?.forEach {
                            Logger.adLogger(StringCipher.decoder.decrypt("","")).log("" + it)
                        }
                        // If items is null, the listener receives null together with the page
                        // number.
                        poiResultListener.onPoiResult(items?.map { TextBuilder.ResponseParser.toPoi(it) }, page)
                    } else {
                        app.alerts.Logger.logError(dataResponse.msg)
                    }
                } else {
                    app.alerts.Logger.logError(dataResponse?.msg)
                }
            }
        }
    }
}

/** The client's common parameters over a map whose missing keys and values are left out. */
@Suppress("UNCHECKED_CAST")
private fun PureApiClient.buildCommonParams(params: Map<String?, Any?>) =
    buildCommonParams(params.filter { it.key != null && it.value != null } as Map<String, Any>)
