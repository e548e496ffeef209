/*
 * Keeps a locally stored list of past train-number lookups and runs two network searches whose
 * results are published through state flows. History is a JSON array under one key in the default
 * KeyValueStore: saveHistory appends an entry stamped with server time, and loadHistory reads and
 * parses the whole array. Each search launches a coroutine, sends a request, collects the response
 * as a string, parses it, and writes only a non-empty successful result to its flow. Empty or
 * failed responses go to EventTracker instead and leave the flow's previous value in place.
 */
package app.settings2

import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import app.base.ResourceViewModel
import app.bridge.context.ToastHelper
import app.train.TimeTableHisBean
import app.train.TrainStationInfo
import app.train.TrainTimeTableResult
import app.train.parseTimeTableHisBeanList
import app.train.parseTrainInfo
import app.train.parseTrainNumberQueryDate
import app.train.toJson
import Ef183Efff6f.EventTracker
import servertime.TimeSync as ServerClock
import storage.KeyValueStore
import strings.StringDecoder
import request.RequestBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONArray

class TicketHistoryViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Reads and writes use this same key, so all history entries share one stored array.
     */
    private val cacheKey = StringDecoder.decode("", "")

    /**
     * Any exception while parsing the stored text yields null instead of propagating, so null
     * covers both unreadable data and a parser that returns nothing.
     */
    fun loadHistory(): List<TimeTableHisBean>? = try {
        parseTimeTableHisBeanList(loadHistoryJson())?.list
    } catch (_: Exception) {
        null
    }

    /**
     * A missing or null stored value becomes an empty string, so callers never receive null.
     */
    fun loadHistoryJson(): String = KeyValueStore.getDefault().getString(cacheKey, "") ?: ""

    /**
     * Each call parses the existing array, appends one entry and writes the whole array back.
     * Saving the same train number twice stores it twice, and nothing here removes or caps
     * entries.
     */
    fun saveHistory(hisNum: String, hisStartStation: String = "", hisEndStation: String = "") {
        // The timestamp comes from the server clock, not the device clock.
        val timeTableHisBean = TimeTableHisBean(hisNum, ServerClock.getServerTime(), hisStartStation, hisEndStation)
        val timeTableHisBeanJsonString = timeTableHisBean.toJson()
        val timeTableHisBeanJsonArray =
            if (loadHistoryJson().isNullOrEmpty()) JSONArray() else JSONArray(loadHistoryJson())
        timeTableHisBeanJsonArray.put(timeTableHisBeanJsonString)
        KeyValueStore.getDefault().putString(cacheKey, timeTableHisBeanJsonArray.toString())
    }

    /**
     * Stays null until the first non-empty successful keyword search, and later failures do not
     * reset it.
     */
    val keywordResults = MutableStateFlow<List<TrainTimeTableResult>?>(null)

    @RequiresApi(Build.VERSION_CODES.O)
    fun searchByKeyword(date: String?, keyword: String?) {
        CoroutineLauncher.scope("", "", ProcessLifecycleOwner.get(), ProcessLifecycleOwner.get()).launch {
            RequestBuilder.create(StringDecoder.decode("", ""))
                .addParam(StringDecoder.decode("", ""), keyword)
                .addParam(StringDecoder.decode("", ""), date)
                .addParam(StringDecoder.decode("", ""), "")
                .asFlow(
                    ProtoTypes.typeReference(String::class.java)
                )
                .catch { }
                .collect { json ->
                    val trainNumberQueryDateHolder = parseTrainNumberQueryDate(json)
                    // Success here depends on the holder's status flag being true. A null holder
                    // from an unparseable response takes the else branch.
                    if (trainNumberQueryDateHolder != null && trainNumberQueryDateHolder.status) {
                        if (trainNumberQueryDateHolder.data.isEmpty()) {
                            EventTracker.track("", "", ToastHelper.instance)
                        } else {
                            keywordResults.value = trainNumberQueryDateHolder.data
                        }
                    } else {
                        EventTracker.track("", "", ToastHelper.instance)
                    }

                }
        }
    }

    /**
     * Behaves like keywordResults: it is set only by a successful date search that returns
     * stations.
     */
    val dateResults = MutableStateFlow<List<TrainStationInfo>?>(null)

    @RequiresApi(Build.VERSION_CODES.O)
    fun searchByDate(date: String?, keyword: String?) {
        CoroutineLauncher.scope("", "", ProcessLifecycleOwner.get(), ProcessLifecycleOwner.get()).launch {
            RequestBuilder.create(StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addParam(StringDecoder.decode("", ""), keyword)
                .addParam(StringDecoder.decode("", ""), date?.replace(StringDecoder.decode("", ""), ""))
                .asFlow(ProtoTypes.typeReference(String::class.java))
                .catch { }
                .collect { trainTimeTableResultJsonString ->
                    val trainTimeTableResultHolder =
                        parseTrainInfo(trainTimeTableResultJsonString)
                    // Unlike the keyword search, success here is judged by an httpstatus field
                    // equal to 200.
                    if (trainTimeTableResultHolder != null && trainTimeTableResultHolder.httpstatus == 200) {
                        // For example, a response with httpstatus 200 and zero stations reports an
                        // event and leaves dateResults unchanged.
                        if (trainTimeTableResultHolder.data.stations.isEmpty()) {
                            EventTracker.track("", "", ToastHelper.instance)
                        } else {
                            dateResults.value = trainTimeTableResultHolder.data.stations
                        }
                    } else {
                        EventTracker.track("", "", ToastHelper.instance)
                    }
                }
        }
    }
}
