package ad.cache

import kotlin.jvm.internal.Intrinsics
import strings.StringDecoder

object ArgValidator {

    // Each checked value is preceded by the two parts its parameter name is decoded from.
    @JvmStatic
    fun checkArgs(
        firstNameData: String?,
        firstNameKey: String?,
        first: String?,
        secondNameData: String?,
        secondNameKey: String?,
        second: String?
    ) {
        Intrinsics.checkNotNullParameter(first, StringDecoder.decode(firstNameData ?: "", firstNameKey ?: ""))
        Intrinsics.checkNotNullParameter(second, StringDecoder.decode(secondNameData ?: "", secondNameKey ?: ""))
    }

}
