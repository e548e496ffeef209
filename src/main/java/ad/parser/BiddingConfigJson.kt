/*
 * Converts BiddingConfig to and from JSON, with both fields keyed by decoded strings. Each
 * waterfall entry is read by the package-level fromJson and written by its own toJson.
 */
package ad.parser

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

object BiddingConfigJson {
    @JvmStatic
    fun fromJson(json: String?): BiddingConfig? {
        try {
            // Null input becomes an empty string, which JSONObject rejects with a JSONException,
            // so the method returns null.
            val root = JSONObject(json ?: "")
            // A missing time reads as 0.
            val biddingTime = root.optInt(StringDecoder.decode("", ""))
            val array = root.optJSONArray(StringDecoder.decode("", ""))
            val waterfall = array?.let {
                val waterfall = ArrayList<AdConfig?>()
                val length = it.length()
                for (i in 0 until length) {
                    // The qualified call reaches the top-level parser rather than this object's
                    // fromJson.
                    waterfall.add(ad.parser.fromJson(it.optJSONObject(i).toString()))
                }
                waterfall
            }
            return BiddingConfig(
                biddingTime,
                waterfall,
            )
        } catch (e: JSONException) {
        }
        return null
    }

    @JvmStatic
    fun toJson(config: BiddingConfig): JSONObject {
        val root = JSONObject()
        root.put(StringDecoder.decode("", ""), config.biddingTime)
        val array = JSONArray()
        config.waterfall?.forEach {
            array.put(it?.toJson())
        }
        // A null waterfall is written as an empty array.
        root.put(StringDecoder.decode("", ""), array)
        return root
    }
}
