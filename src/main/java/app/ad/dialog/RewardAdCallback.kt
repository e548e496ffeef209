/*
 * Reacts to reward-ad events for RewardDialog2: show, click and load are reported to AdTracker,
 * click and error dismiss the host's dialog, and a loaded ad's parameters are saved to
 * FirstTaskStore.
 */
package app.ad.dialog

import ad.cache.AdEventListener
import adsdk.Args
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import app.bridge.context.AppHolder
import app.bridge.context.ToastHelper
import ads.error.ApiError
import kotlinx.coroutines.launch
import ads.loader.AdLoader
import stats.AdTracker
import strings.StringDecoder as Decoder
import server.task.ServerTaskParams
import util.report

/**
 * Handles the reward dialog's display, click, load and error events.
 */
class RewardAdCallback(
    private val host: RewardDialog2,
) : AdEventListener {

    override fun onAdShow() {
        AdTracker.reportShow(Decoder.decode("", ""))
    }

    override fun onAdClick() {
        // Dismissing with state loss allowed avoids a throw if the fragment's state is already
        // saved.
        host.dialog().dismissAllowingStateLoss()
        host.markClicked()
        AdTracker.reportClick(Decoder.decode("", ""))
        // Launched in the host's lifecycle scope, so the request is cancelled when that lifecycle
        // is destroyed.
        host.lifecycleScope.launch {
            AdLoader.instance().requestAd(
                1040,
                host.resources.getDimension(R.dimen.reward_ad_size).toInt()
            )
        }
    }

    override fun onAdError(adError: ApiError) {
        host.dialog().dismissAllowingStateLoss()
        report("", "", ToastHelper.instance)
        // Restores the cancel button's clickability and shows the root layout after the failure.
        host.binding.cancelButton.isClickable = true
        AppHolder.showView(host.binding.rootLayout)
    }

    override fun onAdLoad(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        Args.checkArgs(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        AdTracker.reportLoad(Decoder.decode("", ""))
        FirstTaskStore.apply {
            // Each load replaces the previously stored slot config.
            adSlotConfig = ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        }
    }
}
