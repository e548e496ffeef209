/*
 * Converts train ticket beans to and from org.json objects under keys produced by
 * StringDecoder.decode. toJson writes eight bean fields; parseTicket reads the same keys back in
 * constructor order; parseTicketList parses an array and runs each element's text back through
 * parseTicket.
 */
package app.train

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

fun TrainTicketCalendarBean.toJson()= JSONObject().apply {
    put(StringDecoder.decode("", ""),this@toJson.trainNo)
    put(StringDecoder.decode("", ""),this@toJson.startStation)
    put(StringDecoder.decode("", ""),this@toJson.startTime)
    put(StringDecoder.decode("", ""),this@toJson.endStation)
    put(StringDecoder.decode("", ""),this@toJson.endTime)
    put(StringDecoder.decode("", ""),this@toJson.price)
    put(StringDecoder.decode("", ""),this@toJson.departureTime)
    put(StringDecoder.decode("", ""),this@toJson.seatLevel)
}

/**
 * Null input becomes an empty string, which JSONObject rejects with JSONException, so the result
 * is null. Missing keys do not fail: optString yields an empty string, and optDouble yields NaN
 * for the price.
 */
fun parseTicket(json: String?): TrainTicketCalendarBean? {
    return try {
        val jsonObject= JSONObject(json.orEmpty())
        TrainTicketCalendarBean(jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optDouble(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")))
        }catch (e: JSONException){null}
}

/**
 * Text that is not a JSON array returns null for the whole list. An empty array gives an empty
 * list.
 */
fun parseTicketList(json: String?): TrainTicketListData? {
    return try {
        val arr= JSONArray(json.orEmpty())
        val lst= mutableListOf<TrainTicketCalendarBean>()
        for (i in 0 until arr.length()){
            // A non-object element makes optJSONObject return null, and its toString() is the text
            // "null". parseTicket cannot parse that as an object and returns null, so the element
            // is skipped instead of aborting the list.
            parseTicket(arr.optJSONObject(i).toString())?.let {
                lst.add(it)
            }
        }
        TrainTicketListData(lst)
    }catch (e: JSONException){null}
}
