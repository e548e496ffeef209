/*
 * Handles the reward video shown from RewardDialog2. A show closes the dialog and preloads slot
 * 1040. An error closes it and brings back its root layout and cancel button. A close reports the
 * ids and, when AdEligibility says no, loads nextSlot with OverlayLoadCallback. Clicks, shows and
 * closes are each tracked under the dialog's event prefix.
 */
package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.Validator
import ads.error.ApiError
import ads.loader.AdLoader
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.ad.dialog.ActionBuilder
import app.bridge.context.AppHolder
import app.bridge.context.ToastHelper
import app.promo.ui.AdEligibility
import PelteZo.EventTracker
import app.ad.dialog.Tracker
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.getEventPrefix
import kotlinx.coroutines.launch

class RewardAdShowCallback(
    private val rewardDialog: RewardDialog2,
    private val activity: Activity,
    private val nextSlot: Int
) : AdEventListener {

    override fun onAdClick() {
        Tracker.reportClickEvent(
            ActionBuilder.build(getEventPrefix(), "_reward_ad_click")
        )
    }

    override fun onAdShow() {
        // dismissAllowingStateLoss doesn't throw if the activity has already saved its state.
        rewardDialog.dialog().dismissAllowingStateLoss()
        rewardDialog.afterAdShown()
        Tracker.reportEvent(
            ActionBuilder.build(getEventPrefix(), "_reward_ad_show")
        )
        // Tied to the dialog's lifecycleScope. The width is R.dimen.ad_width in pixels, truncated,
        // so 328.5 becomes 328.
        rewardDialog.lifecycleScope.launch {
            AdLoader.getInstance().logAdEvent(
                1040,
                activity.resources.getDimension(R.dimen.ad_width).toInt()
            )
        }
    }

    override fun onAdError(adError: ApiError) {
        rewardDialog.dialog().dismissAllowingStateLoss()
        EventTracker.reportError("", "", ToastHelper.instance)
        rewardDialog.binding().cancelButton.isClickable = true
        AppHolder.showView(rewardDialog.binding().rootLayout)
    }

    override fun onAdClose(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        Tracker.reportCloseEvent(
            ActionBuilder.build(getEventPrefix(), "_reward_ad_close")
        )
        // Only the ineligible case loads the follow-up ad; an eligible user gets just the close
        // report.
        if (!AdEligibility.isEligible()) {
            Tracker.reportTriggerEvent(
                ActionBuilder.build(getEventPrefix(), "_overlap_ad_trigger")
            )
            AdLoader.getInstance().loadAd(
                nextSlot,
                listener = OverlayLoadCallback(rewardDialog),
                scope = rewardDialog.lifecycleScope
            )
        }
    }
}
