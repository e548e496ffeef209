/*
 * Builds, sends and reports server-to-server bid requests for the GDT ad SDK over HTTP.
 * buildBidRequest gathers app, device, network and SDK data from a Context into a BidRequest.
 * requestBid serializes that request to JSON, posts it to bidUrl and unwraps the returned envelope
 * into a BidResponse, while reportBidCallback posts a BidCallbackData to reportUrl. The endpoint
 * URLs are decoded once when the object is initialized, and the other literals are decoded on each
 * call. The network, OS and identifier helpers feed the device section, and each falls back to a
 * fixed code, an empty value or the release string when a permission or known case is missing.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import ad.gather.config.AppEnv
import com.b.w.ad.gromore.tencent.s2sbidding.builder.Device
import com.b.w.ad.gromore.tencent.s2sbidding.builder.DeviceExt
import com.b.w.ad.gromore.tencent.s2sbidding.builder.Ext
import com.b.w.ad.gromore.tencent.s2sbidding.builder.Imp
import strings.StringDecoder
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.qq.e.comm.managers.GDTAdSdk
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject

object GDTS2SRequest {
    @JvmField
    val sdkKey = StringDecoder.decode(
        "", ""
    )
    @JvmField
    val bidUrl = StringDecoder.decode(
        "",
        ""
    )
    @JvmField
    val reportUrl = StringDecoder.decode(
        "",
        ""
    )

    /**
     * Posts the callback JSON in UTF-8 and returns nothing. Any exception from connecting, writing
     * or reading is printed and swallowed, so callers never learn whether delivery failed.
     */
    fun reportBidCallback(bidCallbackData: BidCallbackData) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(reportUrl).openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode(
                "", ""
            )
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            connection.setRequestProperty(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            connection.setRequestProperty(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )

            // The writer is closed inside the stream's use block, so the body is fully flushed
            // before responseCode is read, and that read completes the exchange.
            connection.outputStream.use { outputStream ->
                OutputStreamWriter(outputStream, Charsets.UTF_8).use { writer ->
                    writer.write(bidCallbackData.toJson().toString())
                    writer.flush()
                }
            }

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use {
                    it.readText()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // disconnect runs on success and on failure alike, so the connection is released even
            // when writing or reading threw.
            connection?.disconnect()
        }
    }


    /**
     * Returns null unless the server answers HTTP 200 and every parsing step succeeds. A malformed
     * envelope, bad Base64 or invalid JSON throws, is caught below, and also leaves the result
     * null.
     */
    fun requestBid(bidRequest: BidRequest): BidResponse? {
        var bidResponse: BidResponse? = null
        var connection: HttpURLConnection? = null
        try {
            connection = URL(bidUrl).openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode(
                "", ""
            )
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            connection.setRequestProperty(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            connection.setRequestProperty(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )

            connection.outputStream.use { outputStream ->
                val writer = OutputStreamWriter(outputStream, Charsets.UTF_8)
                writer.use {
                    it.write(bidRequest.bidRequestToJson().toString())
                    it.flush()
                }
            }

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use {
                    it.readText()
                }
                // The outer JSON is first parsed into a source envelope, and only that envelope's
                // payload.encodedBid field carries the bid itself.
                val bidResponseSource = JSONObject(response).parseBidResponseSource()
                // The actual bid response is Base64-encoded JSON inside the payload
                val payload =
                    Base64Utils.decode(bidResponseSource.payload.encodedBid)
                        .toString(Charsets.UTF_8)
                val bidResponseJsonObject = JSONObject(payload)
                bidResponse = bidResponseJsonObject.parseBidResponse()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
        return bidResponse
    }

    /**
     * Assembles a request with exactly one impression for positionId. It does no network I/O
     * itself, but it queries PackageManager, WebSettings, system services and the GDT SDK, so it
     * needs a usable Context.
     */
    fun buildBidRequest(context: Context, positionId: String): BidRequest {
        // Both ids are random UUID strings with every occurrence of a decoded substring removed,
        // so each call yields fresh request and impression ids.
        val requestId =
            UUID.randomUUID().toString().replace(
                StringDecoder.decode("", ""), "", ignoreCase = false
            )
        val impId = UUID.randomUUID().toString().replace(
            StringDecoder.decode("", ""), "", ignoreCase = false
        )

        // The floor is zero, so the impression sets no minimum price, and impressionCount fixes
        // the request to a single ad.
        val imp = Imp(
            id = impId,
            bidfloor = 0.0f,
            bidfloorcur = StringDecoder.decode("", ""),
            null,
            posId = positionId,
            impressionCount = 1
        )

        val app = App(
            id = GdtS2SCustomerConfig.appId,
            bundle = context.packageName,
            name = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        )

        // Width and height come from the current display metrics, so they follow the orientation
        // at call time. The hashed IMEI is the MD5 hex of the lowercased value from getImei. OAID
        // and Android ID are read from the cluster config, or from its default.
        val device = Device(
            userAgent = WebSettings.getDefaultUserAgent(context),
            null,
            null,
            w = context.resources.displayMetrics.widthPixels,
            h = context.resources.displayMetrics.heightPixels,
            connectionType = getConnectionType(context),
            imei = context.getImei().toString(),
            md5Imei = SecurityUtils.MD5.digest2HEX(context.getImei()?.lowercase()),
            null,
            deviceType = Build.BRAND.lowercase(Locale.getDefault()),
            model = Build.MODEL.lowercase(Locale.getDefault()),
            osType = StringDecoder.decode("", ""),
            osVersion = getOsVersion(),
            1,
            vendor = StringDecoder.decode("", ""),
            ext = DeviceExt(
                imeiOaid = AppEnv.getClusterConfigOrDefault().clusterConfig.oaid,
                androidId = AppEnv.getClusterConfigOrDefault().clusterConfig.androidId,
                timeZone = TimeZone.getDefault().id,
            ),
        )

        // getPackageInfo throws when the package named by the decoded string is not installed.
        // Catching Throwable turns that case, and any other failure, into false.
        val isWechatInstalled = try {
            context.packageManager.getPackageInfo(StringDecoder.decode("", ""), 0)
            true
        } catch (_: Throwable) {
            false
        }

        // The buyer id and spaceParams are fetched from the GDT SDK on every call, and spaceParams
        // is specific to positionId.
        val ext = Ext(
            buyRequest = GDTAdSdk.getGDTAdManger().getBuyerId(null),
            wxInstalled = isWechatInstalled,
            sdkVersion = StringDecoder.decode("", ""),
            isRdBid = true,
            isMixedManual = false,
            spaceParams = GDTAdSdk.getGDTAdManger().getSDKInfo(positionId),
        )

        return BidRequest(
            id = requestId,
            imp = listOf(imp),
            app = app,
            device = device,
            cur = listOf(StringDecoder.decode("", "")),
            ext = ext
        )
    }

    /**
     * Maps API levels 24 through 34 to decoded version strings. Any other level, older or newer,
     * falls back to Build.VERSION.RELEASE.
     */
    fun getOsVersion(): String {
        return when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.N -> StringDecoder.decode("", "")
            Build.VERSION_CODES.N_MR1 -> StringDecoder.decode("", "")
            Build.VERSION_CODES.O -> StringDecoder.decode("", "")
            Build.VERSION_CODES.O_MR1 -> StringDecoder.decode("", "")
            Build.VERSION_CODES.P -> StringDecoder.decode("", "")
            Build.VERSION_CODES.Q -> StringDecoder.decode("", "")
            Build.VERSION_CODES.R -> StringDecoder.decode("", "")
            Build.VERSION_CODES.S -> StringDecoder.decode("", "")
            Build.VERSION_CODES.S_V2 -> StringDecoder.decode("", "")
            Build.VERSION_CODES.TIRAMISU -> StringDecoder.decode("", "")
            Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> StringDecoder.decode("", "")
            else -> Build.VERSION.RELEASE
        }
    }

    /**
     * Returns 5 for Wi-Fi, 6 for Ethernet, a cellular code for mobile, and 9 otherwise, including
     * when there is no active network. On API 29 and above it reads the NetworkCapabilities of the
     * active network; below that it uses the type from NetworkInfo. For example, a phone on LTE
     * without Wi-Fi takes the cellular branch and gets 3, provided the permission checked in
     * getMobileNetworkType is granted.
     */
    fun getConnectionType(context: Context): Int {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager

        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)

                when {
                    // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular
                    // transports yields 5.
                    capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) == true -> 5
                    capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) == true -> getMobileNetworkType(
                        context
                    )

                    capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) == true -> 6
                    else -> 9
                }
            }

            else -> {
                @Suppress("DEPRECATION") val networkInfo = connectivityManager.activeNetworkInfo
                when {
                    networkInfo?.type == ConnectivityManager.TYPE_WIFI -> 5
                    networkInfo?.type == ConnectivityManager.TYPE_MOBILE -> getMobileNetworkType(
                        context
                    )

                    networkInfo?.type == ConnectivityManager.TYPE_ETHERNET -> 6
                    else -> 9
                }
            }
        }
    }

    /**
     * Without the decoded permission it returns 0 before it reads networkType. With the
     * permission, GPRS and EDGE give 1, UMTS gives 2, LTE gives 3 and NR gives 4. Every other
     * type, including the HSPA variants, gives 9.
     */
    fun getMobileNetworkType(context: Context): Int {
        val telephonyManager =
            context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        return if (context.checkSelfPermission(StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED) {
            when (telephonyManager.networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE -> 1

                TelephonyManager.NETWORK_TYPE_UMTS -> 2

                TelephonyManager.NETWORK_TYPE_LTE -> 3

                TelephonyManager.NETWORK_TYPE_NR -> 4

                else -> 9
            }
        } else 0
    }

    /**
     * Returns an empty string unless the decoded permission is granted and the API level is below
     * 29. On levels 26 to 28 it reads TelephonyManager.imei; on older levels it calls a method,
     * found by decoded name, through reflection. The lint suppression is needed because lint
     * cannot link the runtime permission check to these calls.
     */
    @SuppressLint("MissingPermission")
    fun Context.getImei(): String? {
        val telephonyManager = this.getSystemService(
            StringDecoder.decode("", "")
        ) as TelephonyManager
        val versionCode = Build.VERSION.SDK_INT
        var imei: String? = ""

        val permissionCheck = checkSelfPermission(StringDecoder.decode("", ""))
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (versionCode < Build.VERSION_CODES.Q) {
                imei = if (versionCode >= Build.VERSION_CODES.O) {
                    telephonyManager.imei
                } else {
                    TelephonyManager::class.java.getDeclaredMethod(StringDecoder.decode("", ""))
                        .invoke(telephonyManager) as String
                }
            }
        }
        return imei
    }
}
