/*
 * Converts train-service JSON into bean objects. parseTrainInfo parses the raw text and passes its
 * nested data object to parseStationList, which runs parseStation on each array element;
 * parseTimeTable builds a flat TimeTableBean instead. Keys come from StringCipher.decrypt, and
 * absent fields take the opt defaults (0, false, empty string).
 */
package app.train

import org.json.JSONException
import org.json.JSONObject
import logging.Logger.adLogger
import strings.StringDecoder as StringCipher

fun parseTimeTable(json: String?): TimeTableBean? {
    return try {
        // Null input becomes empty text, which JSONObject rejects with JSONException, so the catch
        // returns null.
        val jo = JSONObject(json ?: "")
        TimeTableBean(
            status = jo.optInt(StringCipher.decrypt("", "")),
            code = jo.optInt(StringCipher.decrypt("", "")),
            message = jo.optString(StringCipher.decrypt("", "")),
            data = jo.optString(StringCipher.decrypt("", ""))
        )
    } catch (jsonException: JSONException) {
        null
    }
}

fun parseStationList(dataJson: JSONObject?): TrainDataWrapper? {
    if (dataJson == null) return null
    val listObj = arrayListOf<TrainStationInfo>()
    // A missing array yields an empty station list; elements that are not objects give null from
    // parseStation and are skipped.
    dataJson.optJSONArray(StringCipher.decrypt("", ""))?.also {
        for (i in 0..<it.length()) {
            val info = parseStation(it.optJSONObject(i))
            info?.let {
                listObj.add(it)
            }
        }
    }
    return TrainDataWrapper(
        stations = listObj
    )
}

fun parseTrainInfo(json: String): TrainResponse? {
    return try {
        val jo = JSONObject(json)
        TrainResponse(
            validateMessagesShowId = jo.optString(StringCipher.decrypt("", "")),
            status = jo.optBoolean(StringCipher.decrypt("", "")),
            httpstatus = jo.optInt(StringCipher.decrypt("", "")),
            data = parseStationList(jo.optJSONObject(StringCipher.decrypt("", ""))) ?: return null
        )
    } catch (je: JSONException) {
        // Failures are logged and printed, unlike parseTimeTable, which returns null silently.
        adLogger.tagged(StringCipher.decrypt("", "")).log(je.toString())
        je.printStackTrace()
        null
    }
}

fun parseStation(stationInfoJson: JSONObject?): TrainStationInfo? {
    if (stationInfoJson == null) return null
    return TrainStationInfo(
        stationName = stationInfoJson.optString(StringCipher.decrypt("", "")),
        startTime = stationInfoJson.optString(StringCipher.decrypt("", "")),
        arriveTime = stationInfoJson.optString(StringCipher.decrypt("", "")),
        runningTime = stationInfoJson.optString(StringCipher.decrypt("", "")),
        startStationName = stationInfoJson.optString(StringCipher.decrypt("", "")),
        endStationName = stationInfoJson.optString(StringCipher.decrypt("", ""))
    )
}
