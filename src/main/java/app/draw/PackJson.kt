/*
 * Converts the draw models to and from org.json objects, using keys from StringDecoder.decode. The
 * parse functions return null when the text is not valid JSON. parsePackData passes each array
 * element to parseCashUser and the nested object to parseTotalData. packDataToJson does the
 * reverse through cashUserToJson and totalDataToJson.
 */
package app.draw

import strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Missing keys fall back to org.json defaults, an empty string or zero, so only malformed JSON
 * yields null.
 */
fun parseCashUser(json: String): CashUser? {
    return try {
        val obj = JSONObject(json)
        val name = obj.optString(StringDecoder.decode("", ""))
        val avatar = obj.optString(StringDecoder.decode("", ""))
        val cash = obj.optLong(StringDecoder.decode("", ""))
        val time = obj.optString(StringDecoder.decode("", ""))
        val d = CashUser(name, avatar, cash, time)
        d
    } catch (e: JSONException) {
        null
    }
}

fun parsePackData(json: String): PackData? {
    return try {
        val obj = JSONObject(json)
        // An absent or non-array users entry leaves users null rather than an empty list.
        val users = obj.optJSONArray(StringDecoder.decode("", ""))?.let {
            val list = ArrayList<CashUser?>()
            for (i in 0 until it.length()) {
                val elem = it.optJSONObject(i).toString()
                val user = parseCashUser(elem)
                // A null result is still added, which keeps list positions aligned with the array.
                list.add(user)
            }
            list
        }
        // A missing object gives a null totalData, replacing the PackData default.
        val totalData = obj.optJSONObject(StringDecoder.decode("", ""))?.let {
            val data = parseTotalData(it.toString())
            data
        }
        val packData = PackData(users, totalData)
        packData
    } catch (e: JSONException) {
        null
    }
}

fun CashUser.cashUserToJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), name)
    json.put(StringDecoder.decode("", ""), avatar)
    json.put(StringDecoder.decode("", ""), cash)
    json.put(StringDecoder.decode("", ""), time)
    return json
}

fun PackData.packDataToJson(): JSONObject {
    val json = JSONObject()
    val userArray = JSONArray().apply {
        users?.forEach { user ->
            put(user?.let { it.cashUserToJson() })
        }
    }
    json.put(StringDecoder.decode("", ""), userArray)
    // JSONObject.put with a null value removes the key, so a null totalData is left out of the
    // output.
    json.put(
        StringDecoder.decode("", ""),
        totalData?.let { it.totalDataToJson() }
    )
    return json
}

fun TotalData.totalDataToJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), count)
    json.put(StringDecoder.decode("", ""), money)
    return json
}

fun parseTotalData(json: String): TotalData? {
    return try {
        val obj = JSONObject(json)
        val count = obj.optInt(StringDecoder.decode("", ""))
        val money = obj.optInt(StringDecoder.decode("", ""))
        val totalData = TotalData(count, money)
        totalData
    } catch (e: JSONException) {
        null
    }
}
