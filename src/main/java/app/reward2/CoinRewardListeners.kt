package app.reward2

import adconfig.AdConfigManager
import ads.AdCallbackArgs
import app.reward2.CoinAdEventListener as AdEventListener
import androidx.fragment.app.FragmentActivity
import app.base.ActivityCallback
import base.BaseActivity
import app.base.BindingHostBase
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as Services
import strings.StringDecoder as StringCipher
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createCashAd
import com.app.mobile.ui.core.currentChannel
import display.ScreenMetrics
import ads.error.ApiError
import events.CoinEvent
import helpers.BusHelper
import ui.login.WeChatLoginManager
import nativead.NativeAdLoader
import records.AdShowRecord
import toast.Toasts
import PelteZo.EventTracker
import utils.AppHolder
import utils.NumberFormats

/**
 * Connects the activity-ready callback to the coin reward ad dialog: once the activity exists, it
 * may show an AdDialogFragment, and the dialog's listener holds both the fragment and the dialog.
 */
class WalletSheetCallback(
    private val host: BindingHostBase<*>,
    private val fragment: CoinRewardFragment
) : ActivityCallback {

    override fun onActivityReady(activity: FragmentActivity) {
        // The ad dialog is only offered while fewer than five rewards were taken
        if (WalletManager.rewardCount() < 5) {
            // newInstance is called on a throwaway instance, and the dialog it returns is the one
            // that gets the listener and is shown.
            val dialog = AdDialogFragment().newInstance(2)
            // The listener is attached before show, so the fragment receives the dialog's
            // callbacks from its first interaction.
            dialog.setListener(AdDialogListener(fragment, dialog))
            dialog.show(
                host.requireActivity().supportFragmentManager,
                StringCipher.decrypt("", "")
            )
        }
    }
}

/**
 * Reacts to reward ad events: when the ad closes it dismisses the fragment's reward dialog, and
 * when the ad is shown it can hide the fragment's bottom area.
 */
class RewardAdShowListener(
    private val fragment: CoinRewardFragment,
    private val skipChecks: Boolean
) : AdEventListener {

    override fun onAdLoaded() {
    }

    override fun onAdClosed() {
        fragment.rewardDialog.dismissAllowingStateLoss()
    }

    override fun onAdError(adError: ApiError) {
    }

    override fun onAdShown(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdCallbackArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        // When skipChecks is true, both gates are bypassed and bottomHideOut runs for every shown
        // ad; otherwise it runs only if the channel matches and the wallet passes the coin check.
        if (!skipChecks) {
            if (currentChannel() != StringCipher.decrypt("", "")) {
                return
            }
            val walletInfo = WalletManager.walletInfo()
            // The check is strict and null-aware: with a threshold of 100, a wallet of 100 coins
            // returns early, 101 coins goes on, and missing wallet info also returns early.
            val hasEnoughCoins = walletInfo != null && WalletManager.coinThreshold < walletInfo.coins
            if (!hasEnoughCoins) {
                return
            }
        }

        fragment.bottomHideOut()
    }
}

/**
 * Handles custom ad events: closing preloads the next native ad, an error hides the hint and shows
 * a toast, and a shown ad records the impression and broadcasts a refresh.
 */
class CustomAdShowListener(
    private val fragment: CoinRewardFragment,
    private val activity: FragmentActivity
) : AdEventListener {

    override fun onAdLoaded() {
    }

    override fun onAdClosed() {
        // Prepare the next native ad at full screen width
        NativeAdLoader.getInstance().preload(
            1040,
            ScreenMetrics.screenWidth(activity),
            fragment.resources.getDimension(R.dimen.native_ad_height).toInt()
        )
    }

    override fun onAdError(adError: ApiError) {
        fragment.hideHint()
        Toasts.show("", "", AppHolder)
    }

    override fun onAdShown(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdCallbackArgs.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        fragment.showHint(StringCipher.decrypt("", ""))
        // The record takes every onAdShown value except requestId.
        AdConfigManager.recordAd(
            StringCipher.decrypt("", ""),
            AdShowRecord(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        // A RewardRefreshEvent is posted through BusHelper after the record is stored.
        val refreshEvent = RewardRefreshEvent()
        val eventBus = Services.get(EventBus::class.java)
        val name = RewardRefreshEvent::class.java.name
        BusHelper.post("", "", name, eventBus, name, refreshEvent, 0L)
    }
}

/**
 * Confirm tracks a click, starts WeChat login and then dismisses; cancel only dismisses. Both use
 * dismissAllowingStateLoss, so dismissal does not throw after the host has saved its state.
 */
class ConfirmDismissListener(private val dialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {

    override fun confirm() {
        EventTracker.trackClick(StringCipher.decrypt("", ""))
        // The cast requires the dialog's activity to be a BaseActivity, and any other host throws
        // ClassCastException.
        WeChatLoginManager.startWeChatLogin(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}

class CoinWithdrawResultCallback(private val fragment: CoinRewardFragment) : WithdrawResultForm {

    override fun onResult(withdrawErrorCode: WithdrawStatus, withdrawItemData: WithdrawItem) {
        EventTracker.trackResult(StringCipher.decrypt("", ""))
        // Both outcomes track a result and tell the host to dismiss. Only a success shows the cash
        // dialog and may lower the ad count.
        if (withdrawErrorCode == WithdrawStatus.SUCCESS) {
            fragment.notifyHostDismiss()
            // A detached fragment has no activity, and requireActivity would throw, so the cash
            // dialog is skipped.
            if (fragment.activity != null) {
                // The dialog's text is the item amount divided by the configured coin rate,
                // formatted by NumberFormats with 1.
                val cashDialog = createCashAd(
                    NumberFormats.format(
                        withdrawItemData.amount / AdConfigManager.config().coinRate(),
                        1
                    ).toString()
                )
                cashDialog.show(
                    fragment.requireActivity().supportFragmentManager,
                    StringCipher.decrypt("", "")
                )
            }
            // Without a selection the first item counts
            if (fragment.adapter.items[if (fragment.adapter.selectedIndex == -1) 0 else fragment.adapter.selectedIndex].isFirst) {
                // This branch runs only for an item flagged isFirst. A selectedIndex of -1 reads
                // items[0] and 2 reads items[2]; an empty list throws. It lowers the ad count,
                // posts a CoinEvent straight to the bus, then posts a refresh through BusHelper.
                WalletManager.reduceAdCount()
                val coinEvent = CoinEvent("", 0)
                val eventBus = Services.get(EventBus::class.java)
                val coinEventName = CoinEvent::class.java.name
                eventBus.post(coinEventName, coinEvent, 0L)
                val refreshEvent = RewardRefreshEvent()
                val refreshBus = Services.get(EventBus::class.java)
                val name = RewardRefreshEvent::class.java.name
                BusHelper.post("", "", name, refreshBus, name, refreshEvent, 0L)
            }
        } else {
            // The failure path tracks its own result event before dismissing and showing a toast.
            EventTracker.trackResult(StringCipher.decrypt("", ""))
            fragment.notifyHostDismiss()
            Toasts.show("", "", AppHolder)
        }
    }
}

/** The ad dialog's listener of the coin reward fragment: the WeChat login, or the reward ad on cancel. */
class AdDialogListener(fragment: CoinRewardFragment, dialog: AdDialogFragment) :
    AdDialogFragment.OptListener by ConfirmDialogListenerImpl(dialog, fragment)
