/*
 * Read-only extension properties that give the bid request's data class fields the camelCase names
 * its JSON writer reads. Each one returns the field it wraps unchanged, so a nullable field stays
 * nullable and nothing is computed.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

// The bid request's fields under the names its JSON writer (BidRequestDataKt.kt) reads them by, field for field in
// the data classes' order

val BidRequest.requestId: String get() = id
val BidRequest.imps: List<Imp> get() = imp
val BidRequest.bcat: List<String>? get() = cur

val Device.userAgent: String get() = ua
val Device.height: Int get() = h
val Device.width: Int get() = w
val Device.connectionType: Int get() = connectiontype
/**
 * Passes the stored MD5 string through as it is; no hashing happens here.
 */
val Device.didMd5: String get() = didmd5
val Device.osVersion: String? get() = osv
val Device.deviceType: Int? get() = devicetype

val DeviceExt.androidId: String get() = android_id
val DeviceExt.timeZone: String? get() = time_zone

val App.appId: String get() = id
val App.bundleId: String get() = bundle
val App.appName: String? get() = name

val Ext.buyerId: String get() = buyer_id
/**
 * This is a non-null Boolean, so the writer always has a value for it, unlike the nullable support
 * flags below.
 */
val Ext.wxInstalled: Boolean get() = wx_installed
val Ext.opensdkVer: String? get() = opensdk_ver
val Ext.supportH265: Boolean? get() = support_h265
val Ext.supportSplashZoomout: Boolean? get() = support_splash_zoomout
val Ext.sdkInfo: String get() = sdk_info

val Imp.impId: String get() = id
val Imp.bidFloor: Float? get() = bidfloor
val Imp.bidFloorCurrency: String? get() = bidfloorcur
val Imp.tagId: String get() = tagid
val Imp.adCount: Int? get() = ad_count

val Video.height: Int? get() = h
val Video.width: Int? get() = w
val Video.minDuration: Int? get() = minduration
val Video.maxDuration: Int? get() = maxduration
