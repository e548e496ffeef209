/*
 * Immutable holder of buyer and client details, where buyer_id, wx_installed and sdk_info are
 * required and the other three fields default to null.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Ext(
    val buyer_id: String,
    val wx_installed: Boolean,
    val opensdk_ver: String? = null,
    val support_h265: Boolean? = null,
    val support_splash_zoomout: Boolean? = null,
    val sdk_info: String
)
