/*
 * Groups the id, Imp list, App, Device and Ext of one S2S bid request, with an optional cur list
 * that defaults to null.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class BidRequest(
    val id: String,//: S2S竞价请求的唯一标识
    val imp: List<Imp>,
    val app: App,
    val device: Device,
    val cur: List<String>? = null,
    val ext: Ext
)
