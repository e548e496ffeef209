/*
 * Converts between JSON and the TimeResponse and TimeData classes, taking every field key from
 * StringDecoder.decode. parseTimeResponse reads the outer object and passes its nested object,
 * turned back into text, to parseTimeData; the two extension functions rebuild the same nesting in
 * reverse.
 */
package Feeee668e5F

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

/**
 * 解析TimeData JSON字符串
 */
fun parseTimeData(json: String): TimeData? {
    return try {
        val jsonObject = JSONObject(json)
        // A missing or non-numeric key gives timestamp 0; only malformed JSON text returns null.
        TimeData(jsonObject.optLong(StringDecoder.decode("","")))
    } catch (e: JSONException) {
        null
    }
}

/**
 * 解析TimeResponse JSON字符串
 */
fun parseTimeResponse(json: String): TimeResponse? {
    return try {
        val jsonObject = JSONObject(json)
        // Missing fields fall back to 0, an empty string and null instead of throwing.
        val code = jsonObject.optInt(StringDecoder.decode("",""))
        val msg = jsonObject.optString(StringDecoder.decode("",""))
       val  dataObject = jsonObject.optJSONObject(StringDecoder.decode("",""))
        
        // A missing or non-object data field leaves data null without failing the whole parse.
        val data = dataObject?.let { parseTimeData(it.toString()) }
        
        TimeResponse(code, msg, data)
    } catch (e: JSONException) {
        null
    }
}

/**
 * 将TimeData转换为JSONObject
 */
fun TimeData.toTimeDataJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("",""), timestamp)
    return jsonObject
}

/**
 * 将TimeResponse转换为JSONObject
 */
fun TimeResponse.toTimeResponseJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("",""), code)
    jsonObject.put(StringDecoder.decode("",""), msg)
    // With null data, put removes the key, so it is absent rather than JSON null.
    jsonObject.put(StringDecoder.decode("",""), data?.toTimeDataJson())
    return jsonObject
}
