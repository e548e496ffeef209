/*
 * Holds details of a failed ad load and renders them as one text line through shared field-writing
 * helpers.
 */
package MiveBex

import ads.strings.writeLast
import ads.text.writeField
import strings.StringDecoder as StringCodec

data class AdLoadError(
    val mediationRit: String?,
    val adnName: String?,
    val adType: String?,
    val errCode: Int?,
    val errMsg: String?
) {
    override fun toString() = StringBuilder()
        .append(StringCodec.decode("", "")).writeField(mediationRit, "", "")
        .writeField(adnName, "", "")
        .writeField(adType, "", "")
        .append(errCode).append(StringCodec.decode("", ""))
        .writeLast(errMsg, ')')
}
