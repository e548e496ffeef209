/*
 * Shows a loaded ad inside the dialog's layout once the dialog is resumed, and adds the event's
 * coin amount to the dialog when the ad reports a reward; the other ad callbacks do nothing.
 */
package app.promo.ui

import ad.cache.AdArgsChecker
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import androidx.lifecycle.lifecycleScope
import events.CoinEvent
class CoinAdLoadListener(
    private val dialog: RewardAdDialog2,
    private val taskCompletedMessage: CoinEvent
) : AdLoadListener {
    override fun onAdError() {
    }

    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        // Waits until the dialog's lifecycle is at least resumed; if the dialog has no activity by
        // then, the ad is not shown.
        dialog.lifecycleScope.launchWhenResumed {
            val activity = dialog.activity
            if (activity != null) {
                adFlyweight.show(activity, dialog.binding.layout,
                    object : AdEventListener {
                        override fun onAdShow() {
                        }

                        override fun onAdError(adError: ApiError) {
                        }

                        override fun onAdClick() {
                        }

                        override fun onAdReward(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // Coins are credited each time the ad reports a reward, after the
                            // reward's arguments have been passed to the checker.
                            AdArgsChecker
                                .checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                            dialog.addCoins(taskCompletedMessage.coins)
                        }
                    })
            }
        }
    }
}
