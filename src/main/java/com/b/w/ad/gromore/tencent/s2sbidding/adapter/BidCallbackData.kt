/*
 * Carries the result of one bid together with its callback URL, and serializes it into a
 * JSONObject whose keys all come from StringDecoder.decode.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import strings.StringDecoder
import org.json.JSONObject

data class BidCallbackData(
    val callbackUrl: String,
    val status: Int,
    val price: Float,
    val seatId: Int?,
    val loss: Int?,
    val highestLossPrice: Float?
)

fun BidCallbackData.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), callbackUrl)
        put(StringDecoder.decode("", ""), status)
        put(StringDecoder.decode("", ""), price)
        // putOpt adds nothing for a null value, so these three keys appear only when set, while
        // the first three are always written.
        putOpt(StringDecoder.decode("", ""), seatId)
        putOpt(StringDecoder.decode("", ""), loss)
        putOpt(StringDecoder.decode("", ""), highestLossPrice)
    }
}
