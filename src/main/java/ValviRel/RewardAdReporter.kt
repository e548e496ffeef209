/*
 * Forwards ad lifecycle callbacks from TrackListener to AdReportBridge, each callback passing its
 * arguments under one fixed AdActionType. For model ids 300 and 400 (and only 400 on content
 * loads), launchReport also sends a signed protobuf report to the server. Some callbacks also
 * update UserAccount counters, write FirstTaskStore records, request a new ad or post a
 * background-click event. Server reports run on a coroutine scope tied to the process lifecycle
 * owner, so callbacks return at once and network errors are dropped. The only instance state is
 * loadReported, which limits the load-success report to one per instance.
 */
package ValviRel

import account.UserAccount
import adaction.AdActionType
import ad.cache.ArgChecker as AdBaseModule
import ads.loader.AdLoader
import ad.gather.config.TrackListener
import analytics.AdReportBridge
import android.app.Activity
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAdReportDot
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import com.app.mobile.ui.core.AdDialogs as AdDialogKt
import logging.Logger
import eventbus.EventBus
import eventbus.ServiceLocator
import app.ad.dialog.FirstTaskStore
import app.base.CoroutineLauncher
import app.base.RequestFlows
import support.TypeTokens
import ads.adapter.ImpressionCounter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import notify.BackgroundClickEvent
import org.json.JSONObject
import app.task.TaskHolder
import events.EventNameBuilder as LogText
import servertime.TimeSync
import strings.StringDecoder

class RewardAdReporter : TrackListener {
    /**
     * Starts false. reportContent sets it to true on the first load whose model id is 100, 200,
     * 300 or 400, so reportLoadSuccess goes out at most once while no other code writes this
     * public field.
     */
    @JvmField
    var loadReported = false

    override fun onShowAd(slotId: Int, modelId: Int, showActivity: Activity?) {
    }

    override fun reportShowResult(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String,
        price: Int, result: Int, timeLength: Long, activityTime: Long,
        showActivity: Activity?, requestId: String
    ) {
        AdReportBridge.report(
            AdActionType.SHOW, uuid, slotId, modelId, platformId, adId,
            waterfallPlatformId, waterfallId, price, result, timeLength, requestId
        )
        // Models 300 and 400 also bump the click count and send the server report. If the reward
        // task is not ready, they request another ad.
        if (modelId == 300 || modelId == 400) {
            UserAccount.Instance.incrementClickCount()
            launchReport(AdActionType.SHOW, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), result, timeLength)
            
            if (!TaskHolder.shared.isRewardReady()) {
                // Traced: modelId 400 gives placement 2000, and modelId 300 gives 1030.
                val placement = if (modelId == 400) 2000 else 1030
                AdLoader.getInstance().requestAd(placement)
            }
        }
        // Model 400 passes both checks, so it reaches reportEcpm here and also gets the server
        // report above.
        if (modelId == 100 || modelId == 400) {
            UserAccount.Instance.reportEcpm(price)
        }
        
        if (slotId == 1022) {
            if (AdDialogKt.getBuildFlavor() != StringDecoder.decode("", "") && 
                AdDialogKt.getBuildFlavor() == StringDecoder.decode("", "")) {
            }
        }
    }

    override fun reportBidResult(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String,
        price: Int, timeLength: Long, requestId: String
    ) {
        // This callback is logged and reported as a slot close: a CLOSE action with result fixed
        // at 1.
        Logger.AdLogger.log("onSlotClose:slot:$slotId, requestId:$requestId")
        AdReportBridge.report(
            AdActionType.CLOSE, uuid, slotId, modelId, platformId, adId,
            waterfallPlatformId, waterfallId, price, 1, timeLength, requestId
        )
    }

    override fun reportContent(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String,
        price: Int, result: Int, timeLength: Long, contentMap: Map<*, *>?,
        requestId: String
    ) {
        AdReportBridge.report(
            AdActionType.LOADED, uuid, slotId, modelId, platformId, adId,
            waterfallPlatformId, waterfallId, price, result, timeLength, requestId
        )
        
        // A null or empty map goes to reportEmpty. A non-empty map is flattened into JSON and sent
        // through reportLoadFail, with modelId passed a second time among its arguments.
        if (contentMap != null && contentMap.isNotEmpty()) {
            val json = JSONObject()
            for ((key, value) in contentMap) {
                // Keys are stringified, and JSONObject.put replaces an existing key. So map keys 1
                // and "1" collapse into one entry, and the later one wins.
                json.put(key.toString(), value)
            }
            AdReportBridge.reportLoadFail(
                uuid, slotId, modelId, platformId, adId,
                waterfallPlatformId, waterfallId, price, modelId, json.toString()
            )
        } else {
            AdReportBridge.reportEmpty(uuid, slotId, modelId, platformId, adId)
        }
        
        if (modelId == 400) {
            launchReport(AdActionType.LOADED, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), result, timeLength)
        }
        
        // All four model ids feed reportEcpm on every load. Only the first of them on this
        // instance triggers reportLoadSuccess.
        if (modelId == 100 || modelId == 200 || modelId == 300 || modelId == 400) {
            UserAccount.Instance.reportEcpm(price)
            if (!loadReported) {
                loadReported = true
                AdReportBridge.reportLoadSuccess(
                    slotId, platformId, adId, price
                )
            }
        }
        
        // Slots 1010, 1012 and 1014 are recorded. Of these, 1010 and 1014 also get the trace log
        // and saveCounter below, but 1012 does not.
        when (slotId) {
            1010, 1012, 1014 -> {
                FirstTaskStore.instance.recordAdReport(uuid, slotId, platformId, adId, price)
            }
        }
        
        if (slotId == 1010 || slotId == 1014) {
            Logger.AdLogger.getTraceLogger(StringDecoder.decode("", "")).log(LogText.join("", price))
            FirstTaskStore.instance.saveCounter(price)
        }
    }

    override fun reportClick(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String,
        price: Int
    ) {
        AdBaseModule.checkArgs("", "", uuid, "", "", adId, "", "", waterfallId)
        // This callback has no result, time or request id, so the LOAD report is sent with result
        // 1, time length 0 and an empty request id. The same values go to launchReport.
        AdReportBridge.report(
            AdActionType.LOAD, uuid, slotId, modelId, platformId, adId,
            waterfallPlatformId, waterfallId, price, 1, 0L, ""
        )
        if (modelId == 300 || modelId == 400) {
            launchReport(AdActionType.LOAD, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), 1, 0L)
        }
    }

    override fun reportLoadResult(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String,
        price: Int, timeLength: Long, requestId: String
    ) {
        // Cleared on the shared observer before any reporting, on every call regardless of model
        // id.
        ApplicationLifecycleObserver.Companion.SINGLETON.canChangeIcon = false
        // This callback reports a CLICK action with result fixed at 1.
        AdReportBridge.report(
            AdActionType.CLICK, uuid, slotId, modelId, platformId, adId,
            waterfallPlatformId, waterfallId, price, 1, timeLength, requestId
        )
        if (modelId == 300 || modelId == 400) {
            launchReport(AdActionType.CLICK, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), 1, timeLength)
        }
        
        val lifecycleOwner = ProcessLifecycleOwner.get()
        CoroutineLauncher.getScope("", "", lifecycleOwner, lifecycleOwner).launch {
            // The background state is read 500 ms after the callback, not at once. If the process
            // is in the background by then, a BackgroundClickEvent is posted with a 0 delay
            // argument.
            delay(500L)
            Logger.AdLogger.getTraceLogger(StringDecoder.decode("", "")).log("onSlotClick:slot:$slotId, isInBackground:${ApplicationLifecycleObserver.Companion.isInBackground}")
            if (ApplicationLifecycleObserver.Companion.isInBackground) {
                val event = BackgroundClickEvent()
                ServiceLocator.EventBusProvider.get(EventBus::class.java)
                    .post(BackgroundClickEvent::class.java.name, event, 0L)
            }
        }
    }

    override fun reportResult(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        adId: String, waterfallPlatformId: Int, waterfallId: String,
        price: Int, result: Int, timeLength: Long
    ) {
        // No report is sent for results; only the argument check runs.
        AdBaseModule.checkArgs("", "", uuid, "", "", adId, "", "", waterfallId)
    }

    override fun reportError(
        uuid: String, slotId: Int, modelId: Int, platformId: Int,
        platformAdId: String, price: Int, code0: Int, code1: Int,
        fullMessage: String
    ) {
        AdBaseModule.checkArgs("", "", uuid, "", "", platformAdId, "", "", fullMessage)
        // An error code of -8 in either field adds a detailed trace line. Every error is still
        // forwarded to the bridge along with the current ImpressionCounter.count.
        if (code0 == -8 || code1 == -8) {
            Logger.AdLogger.getTraceLogger(StringDecoder.decode("", "")).log("" + slotId + ",modelId" + modelId + ",platformId:" + platformId + ",platformAdId:" + platformAdId + ",code0:" + code0 + ",code1:" + code1 + ",fullMessage:" + fullMessage)
        }
        
        AdReportBridge.reportError(
            uuid, slotId, modelId, platformId, platformAdId,
            price, code0, code1, fullMessage,
            ImpressionCounter.count
        )
    }

    /**
     * Returns right after launching, so callers never see the outcome. The Int waterfallId goes to
     * setWfid and the String wfId goes to setWfadid.
     */
    fun launchReport(
        actionType: AdActionType, uuid: String, slotId: Int, platformId: Int,
        adId: String, waterfallId: Int, wfId: String,
        price: Long, result: Int, timeLength: Long
    ) {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        CoroutineLauncher.getScope("", "", lifecycleOwner, lifecycleOwner).launch {
            // The timestamp is server time in seconds, truncated. For example, 12,345,678 ms
            // becomes 12,345.
            val request = RewardAdReportDot.TaskReportDotRequest.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setTs(TimeSync.instance.getServerTime() / 1000)
                .setUuid(uuid)
                .setActtype(actionType.typeCode)
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId)
                .setWfid(waterfallId)
                .setWfadid(wfId)
                .setPr(price)
                .setResult(result)
                .setTl(timeLength)
                .build()
            
            val decoded = StringDecoder.decode("", "")
            val proto = ApiSigner.postMessage(decoded, request)
            val responseType = TypeTokens.typeOf(Response.CommonResponse::class.java)
            // Any error in the flow is swallowed by the empty catch, and responses go to a
            // collector that ignores them. A failed report is therefore lost without a retry or a
            // log.
            RequestFlows.request("", "", responseType, proto, responseType)
                .catch { }
                .collect(ReportResponseCollector)
        }
    }

    /**
     * Consumes emitted responses without reading them. It exists only so that collect has a
     * target.
     */
    private object ReportResponseCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
        }
    }
}
