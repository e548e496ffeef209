/*
 * Converts WalletAdditional, WalletItemData and WalletConfigData to and from org.json objects,
 * with keys supplied by StringDecoder. Serializers nest: a group writes each entry, and each entry
 * writes its additional block. Parsers mirror this by passing each nested object as a string to
 * the next parser down. Malformed JSON yields null instead of throwing.
 */
package app.reward2

import strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun WalletAdditional.productToJson(): JSONObject {

    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), flag)
    json.put(StringDecoder.decode("", ""), viewCount)
    json.put(StringDecoder.decode("", ""), needViewCount)
    json.put(StringDecoder.decode("", ""), loginDay)
    json.put(StringDecoder.decode("", ""), needLoginDays)
    json.put(StringDecoder.decode("", ""), canWithDraw)
    return json

}

fun WalletConfigData.productGroupToJson(): JSONObject {

    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), coin)
    val array = JSONArray()
    // A null list still writes an empty array, and null entries become null array elements.
    list?.forEach {
        array.put(it?.productEntryToJson())
    }
    json.put(StringDecoder.decode("", ""), array)
    json.put(StringDecoder.decode("", ""), updateTime)
    return json

}

fun WalletItemData.productEntryToJson(): JSONObject {

    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), coin)
    json.put(StringDecoder.decode("", ""), remain)
    // With org.json, putting a null value removes the key, so a missing additional leaves no field
    // instead of a JSON null.
    json.put(StringDecoder.decode("", ""), additional?.productToJson())
    return json

}

fun parseProduct(json: String?): WalletAdditional? {

    return try {

        // Null input becomes an empty string, which JSONObject rejects with a JSONException, so
        // the result is null.
        val obj = JSONObject(json ?: "")
        // Absent fields fall back to the opt defaults: an empty string, 0, or false.
        WalletAdditional(
            obj.optString(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optBoolean(StringDecoder.decode("", ""))
        )
    } catch (e : JSONException) {
        null
    }

}

fun parseProductGroup(json: String?): WalletConfigData? {

    return try {

        val obj = JSONObject(json ?: "")
        // A missing array gives a null list, while the other fields take opt defaults.
        WalletConfigData(obj.optInt(StringDecoder.decode("", "")),
            obj.optJSONArray(StringDecoder.decode("", ""))?.let { array ->
                // non-object entries (e.g. null) become null items
                (0 until array.length()
                ).map { parseProductEntry(array.optJSONObject(it)?.toString()) }.toMutableList() },
            obj.optString(StringDecoder.decode("", "")))
    } catch (e : JSONException) {
        null
    }

}

fun parseProductEntry(json: String?): WalletItemData? {

    return try {

        val obj = JSONObject(json ?: "")
        WalletItemData(
            obj.optInt(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            parseProduct(obj.optJSONObject(StringDecoder.decode("", ""))?.toString()),
        )
    } catch (e : JSONException) {
        null
    }

}
