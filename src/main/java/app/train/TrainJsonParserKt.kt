/*
 * Parses JSON text with org.json into train beans: a status record, a date-query result holding a
 * list of timetable entries, and single timetable entries. parseTrainNumberQueryDate hands each
 * array element to parseTimeTableResult. Every field key comes from StringDecoder.decode. A
 * JSONException returns null rather than propagating.
 */
package app.train

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

fun parseTrainPageBean(json: String?): TrainStatusBean? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // null input yields null.
        val jsonObject = JSONObject(json ?: "")
        // optInt and optString give 0 or an empty string for a missing field, so absent fields do
        // not make the result null.
        val status = jsonObject.optInt(StringDecoder.decode("", ""))
        val code = jsonObject.optInt(StringDecoder.decode("", ""))
        val message = jsonObject.optString(StringDecoder.decode("", ""))
        val data = jsonObject.optString(StringDecoder.decode("", ""))
        TrainStatusBean(status = status, code = code, message = message, data = data)
    } catch (e: JSONException) {
        null
    }
}

fun parseTrainNumberQueryDate(json: String?): TrainNumberQueryDateBean? {
    return try {
        val jsonObject = JSONObject(json ?:  "")
        val dataArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        // Without the data array the whole result is null, even when the status and message fields
        // are present.
        if (dataArray != null) {
            val dataList = mutableListOf<TrainTimeTableResult>()
            for (i in 0 until dataArray.length()) {
                // A non-object element gives null here, and parseTimeTableResult returns null for
                // it, so it is skipped; three elements with one string yield two entries.
                val itemJson = dataArray.optJSONObject(i)?.toString()
                val trainInfo = parseTimeTableResult(itemJson)
                if (trainInfo != null) {
                    dataList.add(trainInfo)
                }
            }
            val status = jsonObject.optBoolean(StringDecoder.decode("", ""))
            val errorMsg = jsonObject.optString(StringDecoder.decode("", ""))

            TrainNumberQueryDateBean(data = dataList, status = status, errorMsg = errorMsg)
        } else {
            null
        }
    } catch (e: JSONException) {
        null
    }
}

fun parseTimeTableResult(json: String?): TrainTimeTableResult? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        val trainNo = jsonObject.optString(StringDecoder.decode("", ""))
        val stationTrainCode = jsonObject.optString(StringDecoder.decode("", ""))
        val fromStation = jsonObject.optString(StringDecoder.decode("", ""))
        val toStation = jsonObject.optString(StringDecoder.decode("", ""))
        val date = jsonObject.optString(StringDecoder.decode("", ""))
        val totalNum = jsonObject.optString(StringDecoder.decode("", ""))
        TrainTimeTableResult(
            trainNo = trainNo,
            stationTrainCode = stationTrainCode,
            fromStation = fromStation,
            toStation = toStation,
            date = date,
            totalNum = totalNum
        )
    } catch (e: JSONException) {
        null
    }
}
