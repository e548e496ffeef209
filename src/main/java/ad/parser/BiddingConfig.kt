/*
 * Holds a bidding time and an optional list of nullable ad configs.
 */
package ad.parser

import ads.text.TextFormat
import strings.StringDecoder

data class BiddingConfig(
    val biddingTime: Int,
    val waterfall: List<AdConfig?>?,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextFormat.appendField(builder, biddingTime, "", "")
        // The list prints through its own toString, and a null list prints as "null".
        return builder.append(waterfall).append(')').toString()
    }
}
