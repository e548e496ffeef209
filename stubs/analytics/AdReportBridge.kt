// Stand-in for the analytics SDK's ad reports (not on Maven Central): each ad event goes into the queue of the
// Analytics stand-in with its fields, as the SDK would upload it; report() writes the queue to the log. It sends nothing.
package analytics

import adaction.AdActionType

object AdReportBridge {
    @JvmStatic
    fun get(): AdReportBridge = this

    @JvmStatic
    fun bridge(): AdReportBridge = this

    /** The install's attribution source and medium: only the SDK's server hands them out, so they stay empty. */
    fun getSource(): String = ""

    fun getMedium(): String = ""

    /** Writes the queued events to the log. */
    fun report() = Analytics.report()

    /** Starts reporting once the user has agreed to the terms: the queued events go out, then the caller goes on. */
    @JvmStatic
    fun start(callback: app.listener.Callback) {
        report()
        callback.onConfirm()
    }

    @JvmStatic
    fun report(
        actionType: AdActionType, uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String,
        waterfallPlatformId: Int, waterfallId: String, price: Int, result: Int, timeLength: Long, requestId: String
    ) = queue(
        "ad_" + actionType.name.lowercase(), timeLength, "uuid" to uuid, "slot" to slotId, "model" to modelId,
        "platform" to platformId, "adId" to adId, "wfPlatform" to waterfallPlatformId, "wfId" to waterfallId,
        "price" to price, "result" to result, "requestId" to requestId
    )

    @JvmStatic
    fun reportLoadFail(
        uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
        waterfallId: String, price: Int, code: Int, content: String
    ) = queue(
        "ad_load_fail", 0L, "uuid" to uuid, "slot" to slotId, "model" to modelId, "platform" to platformId,
        "adId" to adId, "wfPlatform" to waterfallPlatformId, "wfId" to waterfallId, "price" to price,
        "code" to code, "content" to content
    )

    @JvmStatic
    fun reportEmpty(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String) = queue(
        "ad_empty", 0L, "uuid" to uuid, "slot" to slotId, "model" to modelId, "platform" to platformId, "adId" to adId
    )

    @JvmStatic
    fun reportLoadSuccess(slotId: Int, platformId: Int, adId: String, price: Int) = queue(
        "ad_load_success", 0L, "slot" to slotId, "platform" to platformId, "adId" to adId, "price" to price
    )

    @JvmStatic
    fun reportError(
        uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, price: Int, code0: Int, code1: Int,
        message: String, impressions: Int
    ) = queue(
        "ad_error", 0L, "uuid" to uuid, "slot" to slotId, "model" to modelId, "platform" to platformId,
        "adId" to adId, "price" to price, "code0" to code0, "code1" to code1, "message" to message,
        "impressions" to impressions
    )

    private fun queue(action: String, takeTime: Long, vararg params: Pair<String, Any>) =
        Analytics.report(action, "ad", takeTime, mapOf(*params), false)
}
