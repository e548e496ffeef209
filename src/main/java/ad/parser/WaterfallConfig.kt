/*
 * Wraps an optional list of nullable ad configs with a custom text form.
 */
package ad.parser

import strings.StringDecoder

data class WaterfallConfig(
    val waterfall: List<AdConfig?>?,
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") +
                waterfall +
                ")"
    }
}
