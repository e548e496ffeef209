/*
 * Turns JSON array text into a list of FlightInfo2 records, one per array element and in array
 * order, reading every field by a key that StringDecoder.decode returns. The JvmName annotation
 * lets Java callers reach the function through a class named PageListParser.
 */
@file:JvmName("PageListParser")

package app.train

import org.json.JSONArray
import strings.StringDecoder

fun parsePages(json: String): List<FlightInfo2> {
    val result = mutableListOf<FlightInfo2>()
    // The JSONArray constructor throws JSONException when the text is not a JSON array, so bad
    // input fails before any record is built.
    val arr = JSONArray(json)
    for (i in 0 until arr.length()) {
        // getJSONObject throws if an element is not an object.
        val obj = arr.getJSONObject(i)
        // optString gives an empty string and optInt gives 0 for an absent key, so missing fields
        // never throw.
        result.add(
            FlightInfo2(
                flightNo = obj.optString(StringDecoder.decode("", "")),
                depStation = obj.optString(StringDecoder.decode("", "")),
                arrStation = obj.optString(StringDecoder.decode("", "")),
                startTime = obj.optString(StringDecoder.decode("", "")),
                arriveTime = obj.optString(StringDecoder.decode("", "")),
                duration = obj.optString(StringDecoder.decode("", "")),
                orderable = obj.optString(StringDecoder.decode("", "")),
                remark = obj.optString(StringDecoder.decode("", "")),
                purchase = obj.optString(StringDecoder.decode("", "")),
                locked = obj.optString(StringDecoder.decode("", "")),
                takeOffDate = obj.optString(StringDecoder.decode("", "")),
                arriveDate = obj.optString(StringDecoder.decode("", "")),
                sameType = obj.optString(StringDecoder.decode("", "")),
                businessPrice = obj.optInt(StringDecoder.decode("", "")),
                firstSeatPrice = obj.optInt(StringDecoder.decode("", "")),
                secondSeatPrice = obj.optInt(StringDecoder.decode("", ""))
            )
        )
    }
    // An empty array yields an empty list.
    return result
}
