/*
 * Holds one province's fuel prices and update time as strings, and converts between such records
 * and JSON. toJson writes all seven fields under keys obtained from StringCodec.decode. parseList
 * parses a root object, takes an array from it and passes each object element to parseItem, which
 * reads the same seven fields back into a new bean.
 */
package data2

import strings.StringDecoder as StringCodec
import org.json.JSONException
import org.json.JSONObject

/**
 * 油价数据Model
 */
data class OilPriceDataBean(
    val province: String = "",   // 省份名
    val type98: String = "",      // 98号汽油
    val updateTime: String = "",      // 更新时间
    val type89: String = "",      // 89号汽油
    val type0: String = "",       // 0号柴油
    val type95: String = "",      // 95号汽油
    val type92: String = ""   // 92号汽油
) {

    // 转换为JSON对象的方法
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        // Each key is computed at call time by StringCodec.decode, so the JSON field names are
        // whatever that decoder returns.
        put(StringCodec.
        decode(
            "", ""), province)
        put(StringCodec.
        decode(
            "", ""), type98)
        put(StringCodec.
        decode(
            "", ""), updateTime)
        put(StringCodec.
        decode(
            "", ""), type89)
        put(StringCodec.
        decode(
            "", ""), type0)
        put(StringCodec.
        decode(
            "", ""), type95)
        put(StringCodec.
        decode(
            "", ""), type92)
    }

    // 静态解析方法
    companion object OilPriceParser {

        // 从JSON字符串中的数组解析油价数据列表
        @Throws(JSONException::class)
        fun parseList(jsonString: String): List<OilPriceDataBean> {
            val result = mutableListOf<OilPriceDataBean>()
            // Malformed text makes this constructor throw JSONException, which propagates to the
            // caller.
            val rootJson = JSONObject(jsonString)
            // optJSONArray yields null when the key is absent or not an array, so the method then
            // returns an empty list instead of throwing.
            val dataArray = rootJson.optJSONArray(StringCodec.decode("", ""))

            if (dataArray != null) {
                for (i in 0 until dataArray.length()) {
                    // Elements that are not objects come back null and are skipped, so an array of
                    // three entries with one number yields two beans.
                    val itemJson = dataArray.optJSONObject(i)
                    itemJson?.let {
                        result.add(parseItem(it))
                    }
                }
            }
            return result
        }

        // 解析单个油价数据对象
        fun parseItem(jsonObject: JSONObject): OilPriceDataBean {
            // A missing field falls back to the empty string, matching the constructor defaults.
            val province =
                jsonObject.optString(StringCodec.decode("", ""),"")
            val type98 =
                jsonObject.optString(StringCodec.decode("", ""), "")
            val updateTime =
                jsonObject.optString(StringCodec.decode("", ""), "")
            val type89 =
                jsonObject.optString(StringCodec.decode("", ""), "")
            val type0 =
                jsonObject.optString(StringCodec.decode("", ""), "")
            val type95 =
                jsonObject.optString(StringCodec.decode("", ""), "")
            val type92 =
                jsonObject.optString(
                    StringCodec.
                    decode(
                        "", ""), "")

            // Arguments are positional and all Strings, so a swapped order would still compile but
            // mislabel prices.
            return OilPriceDataBean(
                province, type98, updateTime, type89,
                type0, type95, type92
            )
        }
    }
}
