package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import ad.gather.config.AdStats
import ad.gather.config.AppEnv
import ad.gather.config.ClusterConfig
import android.util.Base64
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject

// The helpers the request builder (GDTS2SRequest.kt) calls, and the bid response's parts under its names

fun BidRequest.bidRequestToJson(): JSONObject = bidRequestToJson(this)
fun JSONObject.parseBidResponseSource(): BidResponseSource = parseBidResponseSource(this)
fun JSONObject.parseBidResponse(): BidResponse = parseBidResponse(this)

val BidResponseSource.payload: BidResponseSourceData get() = data
val BidResponseSourceData.encodedBid: String get() = data

/** The ids the ad layer hands the ad SDKs (ad.gather.config.DeviceInfo). */
val ClusterConfig.oaid: String get() = AppEnv.clusterConfigOrDefault.device.getOaid()
val ClusterConfig.androidId: String get() = AppEnv.clusterConfigOrDefault.device.getAndroidId()

/** The GDT app id that the ad strategy gives GDT (platform 2). */
object GdtS2SCustomerConfig {
    @JvmStatic
    val appId: String get() = AdStats.getInstance().getPlatformName(2) ?: ""
}

object Base64Utils {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}

object SecurityUtils {
    object MD5 {
        /** The MD5 of the text as lowercase hex; "" for no text. */
        @JvmStatic
        fun digest2HEX(text: String?): String = text?.encodeUtf8()?.md5()?.hex() ?: ""
    }
}
