/*
 * Handles the result of loading an ad for a WalletActivity: on success it shows the ad in the
 * activity's ad container with a new WalletWithdrawAdListener, and on error it logs, carries on
 * without an ad and reports the error.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import strings.StringDecoder as StringCipher
import logging.AppLogger
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
class AdDisplayListener(val activity: WalletActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        AppLogger.log(StringCipher.decode("", ""))

        val adContainer = activity.binding.adContainer
        adFlyweight.show(activity, adContainer, WalletWithdrawAdListener(activity))
    }

    override fun onAdError() {
        AppLogger.log(StringCipher.decode("", ""))
        // Only the error path calls proceedWithoutAd; on success the flow goes on through the
        // shown ad's listener.
        activity.proceedWithoutAd()
        EventTracker.reportError("", "", ToastHelper)
    }
}
