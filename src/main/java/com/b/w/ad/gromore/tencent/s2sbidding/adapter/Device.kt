/*
 * Bundles device fields into one immutable value object that compares by content.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * Every nullable field defaults to null and may be omitted; the non-null fields have no default
 * and must be given at construction.
 */
data class Device(
    val ua: String,
    val ip: String? = null,
    val ipv6: String? = null,
    val h: Int,
    val w: Int,
    val connectiontype: Int,
    val ifa: String,
    val didmd5: String,
    val geo: Geo? = null,
    val make: String? = null,
    val model: String? = null,
    val os: String,
    val osv: String? = null,
    val devicetype: Int? = null,
    val language: String? = null,
    val ext: DeviceExt
)
