/*
 * Immutable holder for two required device identifiers, with time_zone defaulting to null when
 * omitted.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class DeviceExt(
    val oaid: String,
    val android_id: String,
    val time_zone: String? = null
)
