/*
 * Converts ad slot configuration between JSON and AdConfigModel. fromJson reads four scalar fields
 * from the root, then hands each of three nested objects, turned back into text, to its own
 * parser. toJson walks the same path in reverse. Key names come from StringDecoder at runtime in
 * both directions, and parseAdConfig only forwards to the package-level function.
 */
package ad.parser

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

object AdConfigJson {
    @JvmStatic
    fun fromJson(json: String?): AdConfigModel? {
        try {
            // A null input becomes empty text, which JSONObject rejects with JSONException, so the
            // method then returns null.
            val root = JSONObject(json ?: "")

            val slotId = root.optInt(StringDecoder.decode("", ""))
            val slotName = root.optString(StringDecoder.decode("", ""))
            val enable = root.optInt(StringDecoder.decode("", ""))
            val globalTime = root.optInt(StringDecoder.decode("", ""))

            // optJSONObject yields null when the key is absent or not an object, and ?.toString()
            // then passes null to the sub-parser.
            val biddingConfig =
                BiddingConfigJson.fromJson(root.optJSONObject(StringDecoder.decode("", ""))?.toString())

            val parallelConfig =
                ParallelConfigJson.parse(root.optJSONObject(StringDecoder.decode("", ""))?.toString())

            val waterfallConfig =
                WaterfallJson.fromJson(root.optJSONObject(StringDecoder.decode("", ""))?.toString())


            return AdConfigModel(
                slotId,
                slotName,
                enable,
                globalTime,
                biddingConfig,
                parallelConfig,
                waterfallConfig,
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun parseAdConfig(json: String?): AdConfig2? = ad.parser.parseAdConfig(json)

    @JvmStatic
    fun toJson(model: AdConfigModel): JSONObject {
        val root = JSONObject()
        root.put(StringDecoder.decode("", ""), model.slotId)
        root.put(StringDecoder.decode("", ""), model.slotName)
        root.put(StringDecoder.decode("", ""), model.enable)
        root.put(StringDecoder.decode("", ""), model.globalTime)

        // In org.json, putting a null value removes the key, so an absent sub-config leaves no
        // entry at all.
        root.put(StringDecoder.decode("", ""), model.biddingConfig?.let {
            BiddingConfigJson.toJson(it)
        })
        root.put(StringDecoder.decode("", ""), model.priceAD?.let {
            ParallelConfigJson.toJson(it)
        })
        root.put(StringDecoder.decode("", ""), model.bottomAD?.let { WaterfallJson.toJson(it) })

        return root
    }
}
