/*
 * Converts the ad strategy (AdConfig2) to and from JSON in three sections: a platform map keyed by
 * number, a list of content ints and a list of ad slots. Each section sits under a key from the
 * hidden-string helper, and slots go through AdConfigJson, so both directions must use the same
 * keys for a round trip.
 */
package ad.parser

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON 解析
 */
fun parseAdConfig(json: String?): AdConfig2? {
    // Null or malformed input makes JSONObject throw JSONException, which is caught below, so the
    // result is null. An absent section only leaves its field null.
    return try {
        val obj = JSONObject(json ?: "")

        // 1. platformInfo
        val platformInfo: Map<Int, String>? = obj.optJSONObject(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))?.let { p ->
            p.keys().asSequence().associate { key ->
                key.toInt() to p.optString(key)
            }
        }

        // 2. contents
        val contents: List<Int>? = obj.optJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))?.let { arr ->
            MutableList(arr.length()) { i -> arr.optInt(i) }
        }

        // 3. adList
        val adList: List<AdSlot?>? = obj.optJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))?.let { arr ->
            MutableList(arr.length()) { i ->
                AdConfigJson.fromJson(arr.optJSONObject(i).toString())
            }
        }

        AdConfig2(
            platformInfo = platformInfo,
            contents = contents,
            adList = adList
        )

    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * JSON 序列化
 */
@Throws(JSONException::class)
fun AdConfig2.adConfigToJson(): JSONObject {
    // A null section is still written, as an empty object or array, so parsing the output back
    // gives empty fields rather than null ones.
    val obj = JSONObject()

    // 1. platformInfo
    val platformInfo = JSONObject()
    this.platformInfo?.forEach { (key, value) ->
        platformInfo.put(key.toString(), value)
    }
    obj.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), platformInfo)

    // 2. contents
    val contentsArr = JSONArray()
    contents?.forEach { contentsArr.put(it) }
    obj.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), contentsArr)

    // 3. adList
    val adListArr = JSONArray()
    adList?.forEach { adListArr.put(it?.let { slot -> AdConfigJson.toJson(slot) }) }
    obj.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), adListArr)

    return obj
}
