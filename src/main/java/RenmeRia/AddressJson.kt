/*
 * Converts address data between JSON text and AddressResponse and AddressData objects.
 * parseCounter reads the outer object, then serializes its nested object back to text and hands it
 * to parseReceiver. The toJson extensions go the other way, with AddressResponse.toJson delegating
 * its data part to AddressData.toJson. Every key comes from a Decoder.decode call at the point of
 * use, and ResponseParser only forwards to the top-level parseCounter.
 */
package RenmeRia

import strings.StringDecoder as Decoder
import org.json.JSONException
import org.json.JSONObject

/** The parsers under the name the client calls them by. */
object ResponseParser {
    fun parseCounter(json: String?): AddressResponse? = RenmeRia.parseCounter(json)
}

fun parseReceiver(json: String?): AddressData? {
    return try {
        // Null input becomes empty text, which JSONObject rejects with JSONException, so the
        // function returns null. Keys that are absent fall back to the opt defaults: an empty
        // string for text and NaN for the coordinates.
        val jsonObject = JSONObject(json ?: "")
        AddressData(
            province = jsonObject.optString(Decoder.decode("", "")),
            city = jsonObject.optString(Decoder.decode("", "")),
            county = jsonObject.optString(Decoder.decode("", "")),
            lat = jsonObject.optDouble(Decoder.decode("", "")),
            lon = jsonObject.optDouble(Decoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}
fun parseCounter(json: String?): AddressResponse? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        AddressResponse(
            code = jsonObject.optInt(Decoder.decode("", "")),
            msg = jsonObject.optString(Decoder.decode("", "")),
            data = parseReceiver(jsonObject.optJSONObject(Decoder.decode("", ""))?.toString())
        )
    } catch (e: JSONException) {
        null
    }
}
fun AddressResponse.toJson(): JSONObject {
    return JSONObject().apply {
        put(Decoder.decode("", ""), code)
        put(Decoder.decode("", ""), msg)
        // A null data makes put drop that key, so the output then has no data entry.
        put(Decoder.decode("", ""), data?.toJson())
    }
}
fun AddressData.toJson(): JSONObject {
    return JSONObject().apply {
        put(Decoder.decode("", ""), province)
        put(Decoder.decode("", ""), city)
        put(Decoder.decode("", ""), county)
        // put rejects NaN or infinite doubles with JSONException, and those are the values
        // optDouble gives for missing coordinates.
        put(Decoder.decode("", ""), lat)
        put(Decoder.decode("", ""), lon)
    }


}
