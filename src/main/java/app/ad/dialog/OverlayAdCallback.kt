/*
 * Tracks an overlay ad's click, show and close events under the current event prefix, and ignores
 * its errors. On close it checks the reported identifiers and then saves the slot, platform, ad,
 * price and activity time into FirstTaskStore.adSlotConfig.
 */
package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.Validator
import ads.error.ApiError
import app.ad.dialog.ActionBuilder
import app.ad.dialog.Tracker
import com.app.mobile.ui.core.getEventPrefix
import server.task.ServerTaskParams

class OverlayAdCallback : AdEventListener {

    override fun onAdClick() {
        Tracker.reportEvent(
            ActionBuilder.build(getEventPrefix(), "_overlap_ad_click")
        )
    }

    override fun onAdShow() {
        Tracker.reportEvent(
            ActionBuilder.build(getEventPrefix(), "_overlap_ad_show")
        )
    }

    override fun onAdError(adError: ApiError) { /* overlay error ignored */ }

    override fun onAdClose(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // requestId is passed only to this check and is not kept in the stored ServerTaskParams.
        Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        Tracker.reportCloseEvent(
            ActionBuilder.build(getEventPrefix(), "_overlap_ad_close")
        )
        // Each close replaces whatever config an earlier close stored.
        FirstTaskStore.adSlotConfig = ServerTaskParams(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        )
    }
}
