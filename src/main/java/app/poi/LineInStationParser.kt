/*
 * Turns response JSON into LineInStationBeanData. parseLineInStation reads a code, a message and
 * an array, and hands each element to parseBusInfo, keeping only the lines that parse. Null or
 * malformed input yields null instead of a thrown JSONException.
 */
package app.poi

import org.json.JSONException
import org.json.JSONObject

fun parseLineInStation(json:String?):LineInStationBeanData? {
    try {
        val jsonObject = JSONObject(json.orEmpty())
        val code = jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val msg = jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val jsonData = jsonObject.optJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        // A missing or non-array field leaves data null, while an empty array gives an empty list.
        val data: ArrayList<LineInStation>? = jsonData?.let {
            val result = ArrayList<LineInStation>()
            for (i in 0 until it.length()) {
                val dataObj = parseBusInfo(it.optJSONObject(i).toString())
                if (dataObj != null) {
                    result.add(dataObj)
                }
            }
            result
        }
        return LineInStationBeanData(code, msg, data)
    } catch (_: JSONException) {

    }
    return null
}

fun parseBusInfo(json: String): LineInStation? {
    try {
        val jsonObject = JSONObject(json)
        val busLineName = jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val busLineStartName = jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val busLineEndName = jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        // Fields absent from the object come through optString as empty strings, not nulls.
        return LineInStation(busLineName, busLineStartName, busLineEndName)
    }catch (_ :JSONException){

    }
    return null
}
