/*
 * Converts between JSON text and the ChargeStationBean, DataDTO and PoiItem tree in both
 * directions, reading and writing each field under a key from StringDecoder.decode. Parsing goes
 * top-down: parseCatalog passes its nested object's text to parseItemList, which passes each array
 * element's text to parseItem. Serialization mirrors this through catalogToJson, itemListToJson
 * and itemToJson. The parsers catch JSONException and return null, while the serializers declare
 * it instead.
 */
package app.poi

import strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The parsers under the name the region search calls them by. */
object JsonCodec {
    /**
     * Delegates to the top-level parseCatalog, so both entry points behave the same.
     */
    fun parseCatalog(json: String?): ChargeStationBean? = app.poi.parseCatalog(json)
}

// The parse functions return null instead of throwing when the JSON is malformed.
fun parseCatalog(json: String?): ChargeStationBean? {
    var result: ChargeStationBean? = null
    try {
        // A null input becomes empty text, which JSONObject rejects with JSONException, so null
        // json yields a null bean.
        val jsonObject = JSONObject(json ?: "")
        // Missing keys give 0 or an empty string, and a missing nested object reaches
        // parseItemList as null, leaving data null.
        result = ChargeStationBean(
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            parseItemList(jsonObject.optJSONObject(StringDecoder.decode("", ""))?.toString())
        )
    } catch (e: JSONException) {
    }

    return result
}

fun parseItemList(json: String?): DataDTO? {
    var result: DataDTO? = null
    try {
        val jsonObject = JSONObject(json ?: "")
        val jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        var itemArrayList: ArrayList<PoiItem?>? = null
        // An absent array leaves the list null, so DataDTO gets null rather than an empty list.
        if (jsonArray != null) {
            itemArrayList = ArrayList()
            for (i in 0 until jsonArray.length()) {
                itemArrayList.add(parseItem(jsonArray.optJSONObject(i).toString()))
            }
        }

        // Drops any element parseItem returned null for, so three elements with one failure give a
        // list of two.
        result = DataDTO(itemArrayList?.filterNotNull())
    } catch (e: JSONException) {
    }
    return result
}

fun parseItem(json: String?): PoiItem? {
    var result: PoiItem? = null
    try {
        val jsonObject = JSONObject(json ?: "")
        result = PoiItem(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
    }
    return result
}

@Throws(JSONException::class)
fun ChargeStationBean.catalogToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), code)
    jsonObject.put(StringDecoder.decode("", ""), msg)
    // JSONObject.put with a null value removes the key, so a null data is omitted from the output.
    jsonObject.put(StringDecoder.decode("", ""), if (data == null) null else data!!.itemListToJson())
    return jsonObject
}

@Throws(JSONException::class)
fun DataDTO.itemListToJson(): JSONObject {
    val jsonObject = JSONObject()
    val itemlistArray = JSONArray()
    if (dataList != null) {
        for (item in dataList!!) {
            itemlistArray.put(if (item == null) null else item.itemToJson())
        }
    }

    // The array is always written, so a null dataList serializes as an empty array and parses back
    // as an empty list, not null.
    jsonObject.put(StringDecoder.decode("", ""), itemlistArray)
    return jsonObject
}

@Throws(JSONException::class)
fun PoiItem.itemToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), address)
    jsonObject.put(StringDecoder.decode("", ""), category)
    jsonObject.put(StringDecoder.decode("", ""), city)
    jsonObject.put(StringDecoder.decode("", ""), district)
    jsonObject.put(StringDecoder.decode("", ""), lat)
    jsonObject.put(StringDecoder.decode("", ""), lng)
    jsonObject.put(StringDecoder.decode("", ""), province)
    jsonObject.put(StringDecoder.decode("", ""), tel)
    jsonObject.put(StringDecoder.decode("", ""), title)
    return jsonObject
}
