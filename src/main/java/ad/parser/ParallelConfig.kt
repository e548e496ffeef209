/*
 * Holds a parallel size, a parallel time and an optional list of nullable ad configs, with a
 * custom text form.
 */
package ad.parser

import ads.text.TextFormat
import strings.StringDecoder

data class ParallelConfig(
    val parallelSize: Int,
    val parallelTime: Int,
    val waterfall: List<AdConfig?>?,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextFormat.appendField(builder, parallelSize, "", "")
        TextFormat.appendField(builder, parallelTime, "", "")
        // Both numbers come before the list, and a null list prints as "null".
        return builder.append(waterfall).append(')').toString()
    }
}
