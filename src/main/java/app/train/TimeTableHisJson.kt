/*
 * Converts history records between JSON and TimeTableHisBean. The list parser turns each array
 * element back into a string and hands it to the single-entry parser. toJson writes the same four
 * fields back out. Every field key comes from a StringDecoder.decode call.
 */
package app.train

import strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses a JSON array of history entries; entries that fail to parse are skipped.
 * Returns null if the array itself cannot be parsed.
 */
fun parseTimeTableHisBeanList(json: String?): TimeTableHisBeanListData? {
    fun parseTimeTableHisBeanList(): TimeTableHisBeanListData? {
        return try {
            // A null input is parsed as empty text, and any JSONException returns null for the
            // whole list.
            val array = JSONArray(json ?: "")
            val list = mutableListOf<TimeTableHisBean>()
            for (index in 0 until array.length()) {
                // Elements that are not objects give null, so they are dropped; [{...}, 5] yields
                // one entry.
                val bean = parseTimeTableHisBean(array.optJSONObject(index)?.toString())
                bean?.also {
                    list.add(it)
                }
            }
            TimeTableHisBeanListData(list)
        } catch (e: JSONException) {
            null
        }
    }
    return parseTimeTableHisBeanList()
}

/**
 * Parses a single history entry, or returns null if the JSON is invalid.
 */
fun parseTimeTableHisBean(json: String?): TimeTableHisBean? {
    fun parseTimeTableHisBean(): TimeTableHisBean? {
        return try {
            val data = JSONObject(json ?: "")
            val hisNum = data.optString(StringDecoder.decode("", ""))
            // Missing keys do not fail the parse: optLong gives 0 and optString gives an empty
            // string.
            val hisTime = data.optLong(StringDecoder.decode("", ""))
            val hisStartStation = data.optString(StringDecoder.decode("", ""))
            val hisEndStation = data.optString(StringDecoder.decode("", ""))
            TimeTableHisBean(
                hisNum,
                hisTime,
                hisStartStation,
                hisEndStation
            )
        } catch (e: JSONException) {
            null
        }
    }
    return parseTimeTableHisBean()
}


fun TimeTableHisBean.toJson(): JSONObject {
    // Each field uses the same decode call as in parseTimeTableHisBean.
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), hisNum)
        put(StringDecoder.decode("", ""), hisTime)
        put(StringDecoder.decode("", ""), hisStartStation)
        put(StringDecoder.decode("", ""), hisEndStation)
    }
}
