/*
 * Receives ad lifecycle reports from the ad layer: shows, load and bid results, outcomes, content,
 * errors, show results and clicks. Each report is keyed by a uuid together with slot, model and
 * platform ids.
 */
package ad.gather.config

import android.app.Activity

interface TrackListener {
    /**
     * The showing activity may be null.
     */
    fun onShowAd(slotId: Int, modelId: Int, showActivity: Activity?)
    
    fun reportLoadResult(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    )
    
    /**
     * Carries the same fields as reportContent, without contentMap and requestId.
     */
    fun reportResult(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long
    )
    
    fun reportContent(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        contentMap: Map<*, *>?,
        requestId: String
    )
    
    /**
     * Unlike the other reports, an error carries the platform's ad id as platformAdId, two codes
     * and a full message, and has no waterfall fields.
     */
    fun reportError(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        platformAdId: String,
        price: Int,
        code0: Int,
        code1: Int,
        fullMessage: String
    )
    
    /**
     * Adds activityTime and the showing Activity, which may be null, to the usual result fields.
     */
    fun reportShowResult(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        activityTime: Long,
        showActivity: Activity?,
        requestId: String
    )
    
    fun reportClick(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int
    )
    
    fun reportBidResult(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    )
}
