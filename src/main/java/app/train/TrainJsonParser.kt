/*
 * Builds train page beans from JSON text with org.json's opt getters, so absent fields become 0,
 * empty text or false instead of errors, and each field name is fetched from StringDecoder at
 * lookup time. parsePageDateBean passes its nested object to parseDetail, which collects an array
 * into a string list and an object into a string map. Malformed text makes both top-level parsers
 * return null.
 */
@file:JvmName("TrainJsonParser")

package app.train

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

fun parsePageBean(json: String?): TrainPageBean? = try {
    val obj = JSONObject(json.orEmpty())
    TrainPageBean(
        status = obj.optInt(StringDecoder.decode("", "")),
        code = obj.optInt(StringDecoder.decode("", "")),
        message = obj.optString(StringDecoder.decode("", "")),
        data = obj.optString(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}

fun parsePageDateBean(json: String?): TrainPageDateBean? = try {
    val obj = JSONObject(json.orEmpty())
    val data = parseDetail(obj.optJSONObject(StringDecoder.decode("", "")))
    val httpStatus = obj.optInt(StringDecoder.decode("", ""))
    TrainPageDateBean(
        httpStatus = httpStatus,
        data = data!!,
        messages = obj.optString(StringDecoder.decode("", "")),
        status = obj.optBoolean(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}

fun parseDetail(dataJson: JSONObject?): TrainDetail? {
    if (dataJson == null) return null
    val result = mutableListOf<String>()
    // A missing array leaves the list empty, and each element is stored in its string form.
    dataJson.optJSONArray(StringDecoder.decode("", ""))?.let { array ->
        for (i in 0 until array.length()) {
            result.add(array.optString(i))
        }
    }

    val attr = dataJson.optString(StringDecoder.decode("", ""))
    val startTime = dataJson.optString(StringDecoder.decode("", ""))
    val endTime = dataJson.optString(StringDecoder.decode("", ""))
    val dateMap = mutableMapOf<String, String>()
    val dateJson = dataJson.optJSONObject(StringDecoder.decode("", ""))
    // Copies every key with its value as a string; if there is no nested object, the map stays
    // empty.
    dateJson?.let { obj ->
        obj.keys().forEach { key ->
            dateMap[key] = obj.optString(key)
        }
    }

    return TrainDetail(result, attr, startTime, endTime, dateMap)
}
