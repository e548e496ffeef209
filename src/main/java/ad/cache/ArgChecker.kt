/*
 * Checks up to three string arguments for null. Each parameter name is decoded from its two parts
 * and used in the failure message.
 */
package ad.cache

import kotlin.jvm.internal.Intrinsics
import strings.StringDecoder

object ArgChecker {

    // Each checked value is preceded by the two parts its parameter name is decoded from.
    @JvmStatic
    fun checkArgs(
        firstNameData: String?,
        firstNameKey: String?,
        first: String?,
        secondNameData: String?,
        secondNameKey: String?,
        second: String?,
        thirdNameData: String?,
        thirdNameKey: String?,
        third: String?
    ) {
        // Null name parts become empty strings before decoding. The checks run in order, so the
        // first null argument throws and the later ones go unchecked.
        Intrinsics.checkNotNullParameter(first, StringDecoder.decode(firstNameData ?: "", firstNameKey ?: ""))
        Intrinsics.checkNotNullParameter(second, StringDecoder.decode(secondNameData ?: "", secondNameKey ?: ""))
        Intrinsics.checkNotNullParameter(third, StringDecoder.decode(thirdNameData ?: "", thirdNameKey ?: ""))
    }

}
