/*
 * Factory functions that accept the request builder's parameter names and forward them to the bid
 * request data class constructors, with no checks or conversions.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.builder

import com.b.w.ad.gromore.tencent.s2sbidding.adapter.Device
import com.b.w.ad.gromore.tencent.s2sbidding.adapter.DeviceExt
import com.b.w.ad.gromore.tencent.s2sbidding.adapter.Ext
import com.b.w.ad.gromore.tencent.s2sbidding.adapter.Geo
import com.b.w.ad.gromore.tencent.s2sbidding.adapter.Imp
import com.b.w.ad.gromore.tencent.s2sbidding.adapter.Video

// The bid request's parts under the names the request builder (GDTS2SRequest.kt) gives their fields, field for field
// in the data classes' order

fun Imp(id: String, bidfloor: Float?, bidfloorcur: String?, video: Video?, posId: String, impressionCount: Int?) =
    Imp(id, bidfloor, bidfloorcur, video, tagid = posId, ad_count = impressionCount)

/**
 * Forwarded positionally: the constructor's fourth argument is h and its fifth is w, so w=1080,
 * h=2400 reaches it as 2400 then 1080.
 */
fun Device(
    userAgent: String, ip: String?, ipv6: String?, w: Int, h: Int, connectionType: Int, imei: String, md5Imei: String,
    geo: Geo?, deviceType: String?, model: String?, osType: String, osVersion: String?, devicetype: Int?, vendor: String?,
    ext: DeviceExt,
) = Device(userAgent, ip, ipv6, h, w, connectionType, imei, md5Imei, geo, deviceType, model, osType, osVersion, devicetype, vendor, ext)

/**
 * Passed by name, so the renames to oaid, android_id and time_zone hold whatever the constructor's
 * parameter order.
 */
fun DeviceExt(imeiOaid: String, androidId: String, timeZone: String?) = DeviceExt(oaid = imeiOaid, android_id = androidId, time_zone = timeZone)

/**
 * Passed by position, so each value lands on the constructor parameter in the same slot, whatever
 * that parameter's name.
 */
fun Ext(buyRequest: String, wxInstalled: Boolean, sdkVersion: String?, isRdBid: Boolean?, isMixedManual: Boolean?, spaceParams: String) =
    Ext(buyRequest, wxInstalled, sdkVersion, isRdBid, isMixedManual, spaceParams)

