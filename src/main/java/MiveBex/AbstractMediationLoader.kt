/*
 * Gates ad loads on the TTAdSdk mediation SDK being ready, then turns mediation results and
 * failures into load callbacks and per-network error reports. markShown checks SDK readiness and
 * PangleAdapter's three-state init result: it fails the load on false, polls every 200 ms on the
 * main looper while still pending, and calls the subclass's onSdkReady once both are ready.
 * onMediationResult and onLoadFailed each extract per-network load records and pass them to
 * reportAdInfo. The two map functions translate mediation network numbers and names into
 * AdPlatformRegistry platform ids, giving 0 when unknown.
 */
package MiveBex

import ad.cache.AdSlotInfo
import ad.cache.FlyweightAd
import core.EnvironmentProvider
import core.parseDoubleOrZero
import ads.error.ApiError
import ads.error.GatewayError
import logging.DebugLog
import app.ads.platform.AdPlatformRegistry
import strings.StringDecoder.decode as decodeString
import text.appendField

import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

import org.json.JSONArray

@Suppress("SpellCheckingInspection")
abstract class AbstractMediationLoader(adInfo: AdSlotInfo) : FlyweightAd(adInfo) {

    /**
     * Created on first access with whatever activity is current then, which may be null, and that
     * instance is reused afterwards.
     */
    val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(
            EnvironmentProvider.requireConfig().activityProvider?.currentActivity
        )
    }

    /**
     * Bound to the main looper, so retries run on the main thread whichever thread called
     * markShown.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    abstract fun createAdSlot(): AdSlot

    @CallSuper
    override fun markShown() {
        // Base bookkeeping runs before the readiness check, and CallSuper makes overriding loaders
        // keep this call.
        super.markShown()
        // Both must hold: the SDK reports ready and the init result is exactly true; null means
        // initialisation is still pending.
        if (!TTAdSdk.isSdkReady() || PangleAdapter.getInitResult() != true) {
            if (PangleAdapter.getInitResult() == false) {
                // A failed initialisation ends the load here and schedules no retry.
                onLoadFailed(GatewayError())
            } else {
                DebugLog.Logger.traceLogger(decodeString(
                    "", ""
                ))
                    .logMessage(
                        decodeString(
                            "", ""
                        ) +
                                (if (!TTAdSdk.isSdkReady()) decodeString("", "") else "") +
                                (if (PangleAdapter.getInitResult() == null) decodeString("", "") else "")
                    )
                // Starts polling; retryTask reposts itself while the result stays null or the SDK
                // stays unready.
                mainHandler.postDelayed(retryTask, 200L)
            }
            // Returning here means onSdkReady is reached only through this method's ready path or
            // through retryTask.
            return
        }
        onSdkReady()
    }

    // Polls until the SDK is ready, failing the load if its initialisation failed.
    val retryTask: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (!TTAdSdk.isSdkReady() || PangleAdapter.getInitResult() != true) {
                    if (PangleAdapter.getInitResult() == false) {
                        onLoadFailed(GatewayError())
                    } else {
                        DebugLog.Logger.traceLogger(decodeString(
                            "", ""
                        ))
                            .logMessage(
                                decodeString(
                                    "", ""
                                ) +
                                        (if (!TTAdSdk.isSdkReady()) decodeString(
                                    "", ""
                                ) else "") +
                                        (if (PangleAdapter.getInitResult() == null) decodeString(
                                    "", ""
                                ) else "")
                            )
                        // Reposts this same Runnable instance, so at most one poll chain comes
                        // from each markShown call.
                        mainHandler.postDelayed(this, 200L)
                    }
                } else {
                    onSdkReady()
                }
            }
        }
    }

    abstract fun onSdkReady()

    /**
     * Logs both maps, reads the network id, network name and price from contentMap, reports
     * success, then reports each network's load info from the manager.
     */
    open fun onMediationResult(
        ttValueContentMap: Map<*, *>?,
        contentMap: Map<*, *>?,
        requestId: String? = null,
        mediationManager: MediationBaseManager?
    ) {
        DebugLog.Logger.traceLogger(decodeString(
            "", ""
        ))
            .log(decodeString(
                "", ""
            ) + ttValueContentMap)
        DebugLog.Logger.traceLogger(decodeString(
            "", ""
        ))
            .log(decodeString(
                "", ""
            ) + contentMap)
        // The value must be an Int or absent; a missing key or missing map gives 0.
        val sdkIdInt = contentMap?.get(decodeString(
            "", ""
        )) as Int? ?: 0
        // A missing key yields the text "null" rather than a null value, because toString is
        // called on a nullable value.
        val sdkNameText =
            contentMap?.get(decodeString(
                "", ""
            )).toString()
        // Scaled by 100, so a price that parses to 12.5 becomes 1250.0 and is passed on as the
        // text "1250.0".
        val priceText =
            parseDoubleOrZero(
                contentMap?.get(decodeString(
                    "", ""
                )).toString()
            ) * 100
        // The network id goes through mapNetworkToSdkId first, so mediation network 3 is reported
        // as the platform registered under key 2.
        super.onLoadSuccess(
            mapNetworkToSdkId(sdkIdInt), sdkNameText, priceText.toString(), contentMap, requestId
        )
        // Called with isBidding false, so each entry is reported only when reportAdInfo resolves
        // its network name to platform 1 and it carries a non-zero code.
        mediationManager?.adLoadInfo?.forEach { adLoadInfo ->
            reportAdInfo(
                AdLoadError(
                    adLoadInfo.mediationRit,
                    adLoadInfo.adnName,
                    adLoadInfo.adType,
                    adLoadInfo.errCode,
                    adLoadInfo.errMsg
                ), false
            )
        }
    }

    override fun onLoadFailed(adError: ApiError) {
        // Base failure handling runs first, whatever the message format turns out to be.
        super.onLoadFailed(adError)
        DebugLog.Logger.traceLogger(decodeString(
            "", ""
        ))
            .log(decodeString(
                "", ""
            ) + adError.errorMessage)
        try {
            // The error message is read as a JSON array of per-network records; non-JSON text
            // throws, and the catch below swallows it, so such errors are only logged.
            val adLoadInfoArray = JSONArray(adError.errorMessage)
            if (adLoadInfoArray.length() <= 0) return
            for (i in 0 until adLoadInfoArray.length()) {
                // optJSONObject gives null for a non-object entry; calling it then throws, and the
                // catch ends the loop, so later entries go unreported.
                val adLoadInfo = adLoadInfoArray.optJSONObject(i)
                // optString yields an empty string and optInt yields 0 for missing keys.
                reportAdInfo(
                    AdLoadError(
                        adLoadInfo.optString(decodeString(
                            "", ""
                        )),
                        adLoadInfo.optString(decodeString(
                            "", ""
                        )),
                        adLoadInfo.optString(decodeString(
                            "", ""
                        )),
                        adLoadInfo.optInt(decodeString(
                            "", ""
                        )),
                        adLoadInfo.optString(decodeString(
                            "", ""
                        ))
                    ), false
                )
            }
        } catch (_: Exception) {
        }
    }

    // Only errors from the network with platform id 1 are reported.
    fun reportAdInfo(adInfo: AdLoadError, isBidding: Boolean) {
        // A null or unrecognised network name maps to 0 and returns early.
        val networkId = adInfo.adnName?.let { mapSdkNameToId(it) } ?: 0
        if (networkId != 1) {
            return
        }
        // The text holds the rule id, network name, ad type and code, followed by the error
        // message.
        val message = buildString {
            append(decodeString(
                "", ""
            ))
            appendField(adInfo.mediationRit, "", "")
            appendField(adInfo.adnName, "", "")
            appendField(adInfo.adType, "", "")
            append(adInfo.errCode)
            append(decodeString(
                "", ""
            ))
            append(adInfo.errMsg)
        }

        // A null rule id becomes an empty string.
        val ruleId = adInfo.mediationRit.orEmpty()
        val finalCode = adInfo.errCode ?: 0
        val errorMsg = adInfo.errMsg

        // Takes the first capture group of an entire match on errMsg as an integer; no match, a
        // non-numeric group or a null message gives 0.
        val detailId = if (errorMsg != null) {
            try {
                val regex = Regex(decodeString(
                    "", ""
                ))
                val matchResult = regex.matchEntire(errorMsg)
                if (matchResult != null) matchResult.groupValues[1].trim().toInt() else 0
            } catch (_: Exception) {
                0
            }
        } else {
            0
        }

        // Bidding reports always go out, with every code zeroed and a prefixed message.
        if (isBidding) {
            reportPlatformError(networkId, ruleId, 0, 0, 0, decodeString(
                "", ""
            ) + message)
            DebugLog.Logger.traceLogger(decodeString(
                "", ""
            ))
                .logMessage(decodeString(
                    "", ""
                ) + adSlotInfo.adConfig + decodeString(
                    "", ""
                ) + networkId + decodeString(
                    "", ""
                ) + ruleId + decodeString(
                    "", ""
                ) + message)
        } else if (finalCode != 0 || detailId != 0) {
            // Reached only if either code is non-zero; for example, a null errCode with no numeric
            // detail in the message produces no report.
            reportPlatformError(networkId, ruleId, 0, finalCode, detailId, message)
            DebugLog.Logger.traceLogger(decodeString(
                "", ""
            ))
                .logMessage(decodeString(
                    "", ""
                ) + adSlotInfo.adConfig + decodeString(
                    "", ""
                ) + networkId + decodeString(
                    "", ""
                ) + ruleId + decodeString(
                    "", ""
                ) + finalCode + decodeString(
                    "", ""
                ) + detailId + decodeString(
                    "", ""
                ) + message)
        }
    }


    /**
     * Mediation network numbers map to registry keys (4 goes to key 6, for example); unlisted
     * numbers, or a key the registry returns null for, give 0.
     */
    fun mapNetworkToSdkId(networkId: Int): Int {
        return when (networkId) {
            1 -> AdPlatformRegistry.Holder.getPlatform(1)
            3 -> AdPlatformRegistry.Holder.getPlatform(2)
            4 -> AdPlatformRegistry.Holder.getPlatform(6)
            5 -> AdPlatformRegistry.Holder.getPlatform(3)
            7 -> AdPlatformRegistry.Holder.getPlatform(5)
            8 -> AdPlatformRegistry.Holder.getPlatform(7)
            else -> null
        }?.platformId ?: 0
    }

    /**
     * The name is compared with each decoded string in order until one matches; a name that
     * matches none gives 0.
     */
    fun mapSdkNameToId(sdkName: String?): Int {
        return when (sdkName) {
            decodeString(
                "", ""
            ) -> AdPlatformRegistry.Holder.getPlatform(1)
            decodeString(
                "", ""
            ) -> AdPlatformRegistry.Holder.getPlatform(7)
            decodeString(
                "", ""
            ) -> AdPlatformRegistry.Holder.getPlatform(5)
            decodeString(
                "", ""
            ) -> AdPlatformRegistry.Holder.getPlatform(2)
            decodeString(
                "", ""
            ) -> AdPlatformRegistry.Holder.getPlatform(3)
            decodeString(
                "", ""
            ) -> AdPlatformRegistry.Holder.getPlatform(6)
            else -> null
        }?.platformId ?: 0
    }

    /**
     * The JvmName is needed because the receiver becomes the first parameter on the JVM, giving
     * this the same signature as logEcpmInfo(item).
     */
    @JvmName("logEcpmInfoOf")
    fun MediationAdEcpmInfo?.logEcpmInfo() = logEcpmInfo(this)

    /**
     * A null item still logs, with each field taken as null.
     */
    fun logEcpmInfo(item: MediationAdEcpmInfo?) {
        DebugLog.Logger.traceLogger(decodeString(
            "", ""
        )).log(
            buildString {
                append(decodeString(
                    "", ""
                ))
                appendField(item?.sdkName, "", "")
                appendField(item?.customSdkName, "", "")
                appendField(item?.slotId, "", "")
                appendField(item?.ecpm, "", "")
                // Appended through a template, so a null shows as the text "null".
                append("${item?.reqBiddingType}")
                append(decodeString(
                    "", ""
                ))
                appendField(item?.errorMsg, "", "")
                appendField(item?.requestId, "", "")
                appendField(item?.ritType, "", "")
                appendField(item?.abTestId, "", "")
                appendField(item?.scenarioId, "", "")
                appendField(item?.segmentId, "", "")
                appendField(item?.channel, "", "")
                appendField(item?.subChannel, "", "")
                // The trailing newline and spaces form a blank last line that trimIndent then
                // drops.
                append("${item?.customData}\n     ")
            }.trimIndent()
        )
    }
}
