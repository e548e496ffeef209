/*
 * Converts a ParallelConfig to and from org.json objects, with size and time as integers and the
 * waterfall as an array of per-ad configs, each handled by that type's own toJson or fromJson.
 */
package ad.parser

import strings.StringDecoder as StringCodec
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun ParallelConfig.toJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(
        StringCodec.decode("", ""),
        parallelSize
    )
    jsonObject.put(
        StringCodec.decode("", ""),
        parallelTime
    )

    val waterfall = JSONArray()
    // A null waterfall still writes an empty array.
    this.waterfall?.let {
        for (adConfig in it) {
            waterfall.put(adConfig?.toJson())
        }
    }
    jsonObject.put(
        StringCodec.decode("", ""),
        waterfall
    )
    return jsonObject
}

fun parse(json: String?): ParallelConfig? {
    try {
        JSONObject(json.orEmpty()).let { it ->
            val parallelSize =
                it.optInt(StringCodec.decode("", ""))
            val parallelTime =
                it.optInt(StringCodec.decode("", ""))
            // Without the array key the waterfall stays null, not empty.
            val waterfall = it.optJSONArray(StringCodec.decode("", ""))?.let {
                mutableListOf<AdConfig?>().apply {
                    for (i in 0 until it.length()) {
                        // Each entry goes back through text and fromJson.
                        add(fromJson(it.optJSONObject(i).toString()))
                    }
                }
            }
            return ParallelConfig(parallelSize, parallelTime, waterfall)
        }
    } catch (e: JSONException) {
        // Malformed JSON yields null.
    }
    return null
}
