/*
 * Converts a NoviceAwardDayTask to and from a JSONObject, writing and reading ten fields under
 * keys from StringDecoder.decode. toJson passes JSONException to its caller, while fromJson turns
 * a JSON parse failure into null.
 */
package app.novice

import strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun NoviceAwardDayTask.toJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), id)
    jsonObject.put(StringDecoder.decode("", ""), day)
    jsonObject.put(StringDecoder.decode("", ""), dayMode)
    jsonObject.put(StringDecoder.decode("", ""), lockStatus)
    jsonObject.put(StringDecoder.decode("", ""), taskType)
    jsonObject.put(StringDecoder.decode("", ""), taskName)
    jsonObject.put(StringDecoder.decode("", ""), taskProgressTotal)
    jsonObject.put(StringDecoder.decode("", ""), taskProgressCurrent)
    jsonObject.put(StringDecoder.decode("", ""), taskReceive)
    jsonObject.put(StringDecoder.decode("", ""), taskReward)
    return jsonObject
}

fun fromJson(
    json: String?
): NoviceAwardDayTask? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // fromJson(null) returns null.
        val jsonObject = JSONObject(json ?: "")
        // The opt getters don't throw. A missing or unconvertible key gives 0, false or an empty
        // string, so any valid JSON object, even an unrelated one, still produces a task filled
        // with these defaults.
        NoviceAwardDayTask(
            id = jsonObject.optInt(StringDecoder.decode("", "")),
            day = jsonObject.optInt(StringDecoder.decode("", "")),
            dayMode = jsonObject.optInt(StringDecoder.decode("", "")),
            lockStatus = jsonObject.optBoolean(StringDecoder.decode("", "")),
            taskType = jsonObject.optInt(StringDecoder.decode("", "")),
            taskName = jsonObject.optString(StringDecoder.decode("", "")),
            taskProgressTotal = jsonObject.optInt(StringDecoder.decode("", "")),
            taskProgressCurrent = jsonObject.optInt(StringDecoder.decode("", "")),
            taskReceive = jsonObject.optBoolean(StringDecoder.decode("", "")),
            taskReward = jsonObject.optInt(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}
