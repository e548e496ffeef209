/*
 * Runs the reward step of a withdrawal from CoinHomeActivity. A paid-out reward ad leads to a
 * WalletManager withdrawal of the adapter's selected item, which WithdrawResultCallback handles.
 * An out-of-range selection or an ad error ends the flow with loading dismissed and a toast.
 */
package app.reward2

import ad.cache.AdEventListener
import ad.cache.checkArgs
import ads.error.ApiError
import PelteZo.EventTracker
import app.bridge.context.AppHolder
import strings.StringDecoder
import app.bridge.context.ToastHelper

class AdLoadListener(val coinHome: CoinHomeActivity) : AdEventListener {
    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    // 奖励回调
    override fun onAdReward(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // 校验 参数是否有问题
        checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        // 上报事件
        EventTracker.instance.reportPendingEvent(StringDecoder.decode("", ""))

        // The position must be below the item count so the index on the next line is valid; with 3
        // items, position 3 takes the else branch.
        if (CoinHomeActivity.getAdapterOf(coinHome).position < coinHome.adapter.items.size) {
            // 执行提现
            WalletManager.instance.requestWithdraw(coinHome.adapter.items[coinHome.adapter.position], WithdrawResultCallback(coinHome))
        } else {
            // 上报事件
            EventTracker.instance.reportEvent(StringDecoder.decode("", ""))

            coinHome.dismissLoading()
            ToastHelper.showToast(
                "",
                "",
                AppHolder.instance
            )
        }
    }

    // 错误回调
    override fun onAdError(adError: ApiError) {
        coinHome.dismissLoading()
        ToastHelper.showToast(
            "",
            "",
            AppHolder.instance
        )
    }
}
