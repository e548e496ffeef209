/*
 * Converts between JSON and SolneRel. parseSolneRel reads six string fields from one object, and
 * parseSolneRelList turns an array of such objects into a SolneRelList. toJson and listToJson
 * write them back out in the same shape. Both parsers return null when the text is not a valid
 * JSON object, and a null input counts as invalid because it is parsed as an empty string.
 */
package app.solnerel

import strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * optString turns a missing key into an empty string, so a missing field is never stored as null.
 */
fun parseSolneRel(json: String?): SolneRel? {
    val jsonObject: JSONObject

    try {
        // JSON 字符串转换为 JSONObject
        jsonObject = JSONObject(json ?: "")

        // 获取并返回对应字段的值
        return SolneRel(
            jsonObject.optString(StringDecoder.decode("","")),
            jsonObject.optString(StringDecoder.decode("","")),
            jsonObject.optString(StringDecoder.decode("","")),
            jsonObject.optString(StringDecoder.decode("","")),
            jsonObject.optString(StringDecoder.decode("","")),
            jsonObject.optString(StringDecoder.decode("","")))
    } catch (e: JSONException) {
        // 捕获并处理 JSON 解析错误
        return null
    }
}
fun parseSolneRelList(json: String?): SolneRelList? {
    val jsonObject: JSONObject

    try {
        // JSON 字符串转换为 JSONObject
        jsonObject = JSONObject(json ?: "")

        // 获取 list 数组
        val items = jsonObject.let {
            it.optJSONArray(StringDecoder.decode("",""))
        }

        // 数组不存在时 list 为 null
        val list: MutableList<SolneRel?>? = items?.let {
            val solneRelList = mutableListOf<SolneRel?>()
            for (i in 0 until it.length()) {
                // For an element that is not an object, optJSONObject gives null, and its
                // toString() is the text "null". parseSolneRel cannot parse that text and returns
                // null, so only that slot is null and the rest of the list is still read.
                val itemJsonObject = items.optJSONObject(i)
                solneRelList.add(parseSolneRel(itemJsonObject.toString())) // 获取 music 元素
            }
            solneRelList
        }

        // 返回解析后的 list 数组
        return SolneRelList(list)

    } catch (e: JSONException) {
        // 捕获并处理 JSON 解析错误
        return null
    }
}
fun SolneRel.toJson(): JSONObject {
    // 创建一个新的 JSONObject 实例
    val jsonObject = JSONObject()

    // 将 SolneRel 的字段依次放入 JSONObject 中
    jsonObject.put(StringDecoder.decode("",""), title)
    jsonObject.put(StringDecoder.decode("",""), time)
    jsonObject.put(StringDecoder.decode("",""), img1)
    jsonObject.put(StringDecoder.decode("",""), img2)
    jsonObject.put(StringDecoder.decode("",""), mp3Url)
    jsonObject.put(StringDecoder.decode("",""), level)

    return jsonObject
}
fun SolneRelList.listToJson(): JSONObject {
    val jsonObject = JSONObject()
    val jsonArray =  JSONArray()
    // When ylist is null the array stays empty, and null entries are added as null elements.
    ylist?.forEach {list ->
        jsonArray.put(list?.toJson())
    }
    jsonObject.put(StringDecoder.decode("",""), jsonArray)
    return jsonObject


}
