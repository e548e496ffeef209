/*
 * Reacts to an ad load for the CoinRewardDialog: on success it notifies the host of cancellation
 * and shows the ad; on failure it toasts and notifies.
 */
package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import app.bridge.context.AppHolder
import app.bridge.context.ToastHelper

 class DialogAdLoadListener(private val dialog: CoinRewardDialog) : AdLoadListener {
     override fun onAdLoaded(adFlyweight: FlyweightAd2) {
         dialog.notifyHostCancel()
         // The ad renders inside the dialog's own container, and its events go to an
         // AdEventListener.
         adFlyweight.show(dialog.requireActivity(), dialog.binding.adContainer, AdEventListener(dialog))
     }

     override fun onAdError() {
         ToastHelper.showLongToast("", "", AppHolder)
         dialog.notifyHostCancel()
     }
 }
