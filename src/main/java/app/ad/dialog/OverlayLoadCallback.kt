/*
 * Shows an overlay ad in the reward dialog's container once it loads, with OverlayAdCallback
 * tracking it, and ignores load failures.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.ad.dialog.ActionBuilder
import app.base.AppContext
import app.ad.dialog.Tracker
import com.app.mobile.ui.core.getEventPrefix

class OverlayLoadCallback(
    private val rewardDialog: RewardDialog2
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        AdLoader.getInstance().logAdEvent(1020)
        Tracker.reportLoadSuccess(
            ActionBuilder.build(getEventPrefix(), "_overlap_ad_load_success")
        )
        // Unlike LoadCallback, this shows the ad directly in the callback rather than in the
        // dialog's lifecycleScope. It is skipped when no activity is current.
        AppContext.getInstance().currentActivity?.let { activity ->
            val container = rewardDialog.binding().container
            adFlyweight.show(activity, container, OverlayAdCallback())
        }
    }

    override fun onAdError() { /* overlay error ignored */ }
}
