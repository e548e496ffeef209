/*
 * Converts a bid request and its nested app, device, geo, impression, video and extension records
 * into one org.json tree. bidRequestToJson is the entry point: it calls each child's toJson, and
 * Device and Imp in turn nest Geo, DeviceExt and Video objects. Each key name is produced by
 * Strings.decode at the point of the put. Nullable fields are written only when non-null, while
 * the rest are always put.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import org.json.JSONArray
import org.json.JSONObject
import strings.StringDecoder as Strings

/**
 * 将竞价请求转换为 JSON
 */
fun bidRequestToJson(bidRequest: BidRequest): JSONObject = JSONObject().apply {
    put(Strings.decode("", ""), bidRequest.requestId)
    // Each impression becomes its own object, and the array keeps the order of bidRequest.imps.
    put(Strings.decode("", ""),  JSONArray(bidRequest.imps.map { it.toJson() }))
    put(Strings.decode("", ""), bidRequest.app.toJson())
    put(Strings.decode("", ""), bidRequest.device.toJson())
    // A null bcat leaves the key out entirely, while an empty list still writes an empty array.
    bidRequest.bcat?.let { bcat -> put(Strings.decode("", ""), JSONArray(bcat)) }
    put(Strings.decode("", ""), bidRequest.ext.toJson())
}

fun Device.toJson() = JSONObject().apply {
    put(Strings.decode("", ""), userAgent)
    ip?.let {  put(Strings.decode("", ""), it) }
    ipv6?.let { put(Strings.decode("", ""), it) }
    put(Strings.decode("", ""), height)
    put(Strings.decode("", ""), width)
    put(Strings.decode("", ""), connectionType)
    put(Strings.decode("", ""), ifa)
    put(Strings.decode("", ""), didMd5)
    // Geo is nested only when present; the device extension below is always nested.
    geo?.let { put(Strings.decode("", ""), it.toJson()) }
    make?.let { put(Strings.decode("", ""), it) }
    model?.let { put(Strings.decode("", ""), it) }
    put(Strings.decode("", ""), os)
    osVersion?.let { put(Strings.decode("", ""), it) }
    deviceType?.let { put(Strings.decode("", ""), it) }
    language?.let {put(Strings.decode("", ""), it)}
    put(Strings.decode("", ""), ext.toJson())
}

fun DeviceExt.toJson() = JSONObject().apply {
    put(Strings.decode("", ""), oaid)
    put(Strings.decode("", ""), androidId)
    // The key is skipped when timeZone is null, so the extension may hold only the two id fields.
    timeZone?.let {  put(Strings.decode("", ""), timeZone) }
}

fun App.toJson() = JSONObject().apply {
    put(Strings.decode("", ""), appId)
    put(Strings.decode("", ""), bundleId)
    appName?.let { put(Strings.decode("", ""), it) }
}

fun Geo.toJson() = JSONObject().apply {
    put(Strings.decode("", ""), country)
    lat?.let { put(Strings.decode("", ""), it) }
    lng?.let { put(Strings.decode("", ""), it) }
}

fun Ext.toJson() = JSONObject().apply {
    put(Strings.decode("", ""), buyerId)
    put(Strings.decode("", ""), wxInstalled)
    opensdkVer?.let { put(Strings.decode("", ""), it) }
    supportH265?.let { put(Strings.decode("", ""), it) }
    supportSplashZoomout?.let { put(Strings.decode("", ""), it) }
    put(Strings.decode("", ""), sdkInfo)
}

fun Imp.toJson() = JSONObject().apply {
    put(Strings.decode("", ""), impId)
    bidFloor?.let { put(Strings.decode("", ""), it) }
    bidFloorCurrency?.let { put(Strings.decode("", ""), it) }
    // A null video leaves the impression without a video object.
    video?.let { put(Strings.decode("", ""), it.toJson()) }
    put(Strings.decode("", ""), tagId)
    adCount?.let { put(Strings.decode("", ""), it) }
}

/**
 * If all four dimensions are null, this returns an empty object, and Imp still attaches it.
 */
fun Video.toJson() = JSONObject().apply {
    height?.let { put(Strings.decode("", ""), it) }
    width?.let { put(Strings.decode("", ""), it) }
    minDuration?.let { put(Strings.decode("", ""), it) }
    maxDuration?.let { put(Strings.decode("", ""), it) }
}
