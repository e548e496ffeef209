/*
 * Converts flight entries between JSON text and FlightInfo objects using org.json. parseLineList
 * walks a JSON array and passes each object entry, re-serialized to text, to parseLineData,
 * keeping the non-null results. FlightInfo.toJson goes the other way, writing each field under a
 * key from StringDecoder.decode. Parse failures become null rather than exceptions.
 */
package app.train

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import strings.StringDecoder

/**
 * Returns null if the text is not a JSON array; otherwise returns a list, possibly empty.
 */
fun parseLineList(json: String?): CollectionLineListData? {
    return try {
        // A null input becomes an empty string, which JSONArray rejects, so it ends in the catch
        // and yields null.
        val array = JSONArray(json ?: "")
        val list = ArrayList<FlightInfo>()
        val length = array.length()
        var i = 0
        while (i < length) {
            // Entries that are not JSON objects are skipped
            parseLineData(array.optJSONObject(i)?.toString())?.let { list.add(it) }
            i += 1
        }
        CollectionLineListData(list)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun FlightInfo.toJson(): JSONObject {
    return JSONObject().apply {
        // Each field goes under a key from StringDecoder.decode; parseLineData must read the same
        // keys for a round trip to restore values.
        put(StringDecoder.decode("", ""), this@toJson.aircraft)
        put(StringDecoder.decode("", ""), this@toJson.airline)
        put(StringDecoder.decode("", ""), this@toJson.airlineName)
        put(StringDecoder.decode("", ""), this@toJson.arrival)
        put(StringDecoder.decode("", ""), this@toJson.duration)
        put(StringDecoder.decode("", ""), this@toJson.arrivalName)
        put(StringDecoder.decode("", ""), this@toJson.arrivalTime)
        put(StringDecoder.decode("", ""), this@toJson.departure)
        put(StringDecoder.decode("", ""), this@toJson.departureDate)
        put(StringDecoder.decode("", ""), this@toJson.departureName)
        put(StringDecoder.decode("", ""), this@toJson.departureTime)
        put(StringDecoder.decode("", ""), this@toJson.arrivalDate)
        put(StringDecoder.decode("", ""), this@toJson.flightNo)
        put(StringDecoder.decode("", ""), this@toJson.ticketPrice)
        put(StringDecoder.decode("", ""), this@toJson.price)
        put(StringDecoder.decode("", ""), this@toJson.lowPriceIcon)
    }
}

/**
 * Missing keys do not fail: optString falls back to an empty string and optInt to 0, so only
 * non-object text yields null.
 */
fun parseLineData(json: String?): FlightInfo? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // Arguments are positional, thirteen strings then three ints, so each decoded key must
        // match its FlightInfo parameter slot.
        FlightInfo(
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")), jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")), jsonObject.optInt(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}
