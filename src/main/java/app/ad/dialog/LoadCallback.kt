/*
 * Handles the result of loading a reward ad for a RewardDialog2. On success it tracks the load,
 * logs it against nextSlot and shows the ad in the dialog's container. On failure it closes the
 * dialog and restores its controls.
 */
package app.ad.dialog

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import androidx.lifecycle.lifecycleScope
import app.ad.dialog.ActionBuilder
import app.base.AppContext
import app.bridge.context.AppHolder
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
import app.ad.dialog.Tracker
import com.app.mobile.ui.core.getEventPrefix
import kotlinx.coroutines.launch

class LoadCallback(
    private val nextSlot: Int,
    private val rewardDialog: RewardDialog2
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        Tracker.reportLoadSuccess(
            ActionBuilder.build(getEventPrefix(), "_reward_ad_load_success")
        )
        AdLoader.getInstance().logAdEvent(nextSlot)

        // Showing runs in the dialog's lifecycleScope, so it is cancelled if the dialog is
        // destroyed first. With no current activity, nothing is shown and the dialog stays open.
        rewardDialog.lifecycleScope.launch {
            AppContext.getInstance().currentActivity?.let { activity ->
                val container = rewardDialog.binding().container
                adFlyweight.show(
                    activity = activity,
                    container = container,
                    callback = RewardAdShowCallback(rewardDialog, activity, nextSlot)
                )
            }
        }
    }

    override fun onAdError() {
        // Allowing state loss lets an error that arrives after the host's state is saved dismiss
        // the dialog without throwing.
        rewardDialog.dialog().dismissAllowingStateLoss()
        EventTracker.reportError("", "", ToastHelper.instance)
        rewardDialog.binding().cancelButton.isClickable = true
        AppHolder.showView(rewardDialog.binding().rootLayout)
    }
}
