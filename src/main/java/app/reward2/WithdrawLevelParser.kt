/*
 * Parses a JSON array into a WithdrawLevelListData, reading each element with parseLevel.
 */
package app.reward2

import ValviRel.A923Arrr5rr_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseList(json: String?): WithdrawLevelListData? {
    return try {
        val array = JSONArray(json ?: "")
        val list = ArrayList<WithdrawLevelData>()
        repeat(array.length()) { index ->
            parseLevel(array.optJSONObject(index).toString())?.let {
                list.add(it)
            }
        }
        WithdrawLevelListData(list)
    } catch (e: JSONException) {
        null
    }
}

fun parseLevel(json: String?): WithdrawLevelData? {
    return try {
        // Null or malformed input returns null, and a missing key gives 0 or an empty string.
        val obj = JSONObject(json ?: "")
        WithdrawLevelData(
            level = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            cnt = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            rate = obj.optString(A923Arrr5rr_2.A121zAzz9zz("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}
