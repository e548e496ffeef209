/*
 * Shows the novice coin dialog: a list of withdraw items, with the dialog itself as the list's
 * click listener. An enabled item is withdrawn at once through WalletManager. A disabled item
 * first loads a video ad into adContainer, and the ad's reward withdraws the adapter's currently
 * selected item. Every withdraw result closes the host. A success also shows a cash ad dialog and,
 * for enabled items, lowers the wallet's ad count and posts CoinEvent and WalletPlaceholder on the
 * event bus so the wallet refreshes.
 */
package app.reward2

import strings.StringDecoder as StringCipher
import PelteZo.EventTracker
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.core.checkArgs
import ads.error.ApiError
import ads.loader.AdLoadListener
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.BaseBindingDialogFragment
import app.bridge.context.AppHolder
import app.bridge.context.formatAmount
import app.promo.ui.AdRequests
import app.task.TaskConfig
import app.bridge.context.ToastHelper
import com.app.mobile.ui.core.createCashAd
import eventbus.EventBus
import eventbus.ServiceLocator
import events.CoinEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.login.WeChatLoginManager

class NoviceCoinRewardDialog : BaseBindingDialogFragment<DialogCoinRewardBinding>(),
    WithdrawItemListener {

    private lateinit var coinAdapter: WalletItemAdapter

    override fun initView() {
        binding.run {
            clickListener = this@NoviceCoinRewardDialog
            setBackings()
            adContainer.clipsToOutline = true
            coinAdapter = WalletItemAdapter(this@NoviceCoinRewardDialog)
            coinRecycleView.adapter = coinAdapter
        }
        // This runs each time the dialog window is shown; a fragment that is no longer attached
        // has no context, and the prompt is then skipped.
        dialog?.setOnShowListener {
            val ctx = context ?: return@setOnShowListener
            // The login prompt appears only when both the newbie experience status and the vehicle
            // status are false; either one being true suppresses it.
            if (!NoviceManager.instance.experienceNewbieStatus() && !WalletManager.getVehicleStatus()) {
                val confirmDialog = ConfirmDialog.getInstance(
                    ctx.getString(R.string.nid_30),
                    ctx.getString(R.string.nid_1237)
                )
                // The callback keeps the confirm dialog itself, so it can close it and reach its
                // activity for the login.
                confirmDialog.setConfirmListener(ConfirmDialogCallback(confirmDialog))
                confirmDialog.show(childFragmentManager, ConfirmDialog::class.java.simpleName)
            }
            EventTracker.reportShow(NoviceCoinRewardDialog::class.java.name)
        }
    }

    /** 设置球标签参数 */
    private fun DialogCoinRewardBinding.setBackings() {
        itemGroundBadge.apply {
            cornerRadius = 8.dp.toFloat()
            borderWidth = 2.dp
        }
        val colorPale = R.color.color_b3b3b3.color
        itemGroundBadge.setTextColor(colorPale)
        itemGroundBadge.setBorderColor(colorPale)
        itemGroundBadge.backgroundInsetBottom = 0
        itemGroundBadge.backgroundInsetTop = 0
        binding.itemGroundBalance.apply {
            background = GradientDrawable().apply {
                cornerRadius = 6.dp.toFloat()
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = intArrayOf(0xFFFF6B00.toInt(), 0xFFFF9400.toInt())
            }
        }
    }

    /** 钱包转换 */
    override fun onConvertClickListener(withdrawItemData: WithdrawItem) {
        // A disabled item is not withdrawn here. The user is told, the click is reported and a
        // video ad is requested. The withdrawal happens only in RewardAdListener, which picks the
        // item by the adapter's position rather than by this argument.
        if (!withdrawItemData.enabled) {
            /**显示广告*/
            ToastHelper.showToast(getString(R.string.nid_25))
            EventTracker.reportClick(getString(R.string.nid_831))
            AdRequests.loadAd(
                AdDefs.VIDEO_BALL_LIST_H5,
                AdRequests.getLoginID() + NoviceCoinRewardDialog::class.java.name,
                WalletPlaceholder::class.java.name,
                ServiceLocator.get(EventBus::class.java),
                WalletPlaceholder::class.java.name,
                AdLoadCallback(this)
            )
            return
        }
        EventTracker.reportClick(getString(R.string.nid_832))
        WalletManager.withdraw(withdrawItemData, object : WithdrawCallback {
            override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
                EventTracker.reportResultEvent(getString(R.string.nid_829))
                if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                    notifyHostDismiss()
                    activity?.run {
                        val price = formatAmount(withdrawItemData.price).toString()
                        createCashAd(price)
                            .show(supportFragmentManager, FancyCircleCashAdDialog::class.java.simpleName)
                    }
                    // withdrawItemData here is the callback's parameter, which shadows the clicked
                    // item. Only an enabled item lowers the ad count and posts the two refresh
                    // events.
                    if (withdrawItemData.enabled) {
                        /**更新广告次数*/
                        WalletManager.reduceAdCount()
                        /**更新钱包*/
                        ServiceLocator.get(EventBus::class.java)
                            .postEvent(CoinEvent::class.java.name, CoinEvent("", 0), 0L)
                        /**更新钱包广告*/
                        ServiceLocator.get(EventBus::class.java)
                            .postEvent(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
                    }
                } else {
                    notifyHostDismiss()
                    ToastHelper.showToast(getString(R.string.nid_156))
                }
            }
        })
    }

    /** 上报HideEvent */
    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on the IO dispatcher after the view is gone: the hide event is reported and
        // NoviceManager.initHttpData is called.
        lifecycleScope.launch(Dispatchers.IO) {
            EventTracker.reportHideEvent(NoviceCoinRewardDialog::class.java.name)
            NoviceManager.instance.initHttpData()
        }
    }

    /** 广告 */
    class AdLoadCallback(val dialog: NoviceCoinRewardDialog) : AdLoadListener {

        /**
         * The ad is shown in the dialog's adContainer. requireActivity throws if the dialog is no
         * longer attached when the load finishes.
         */
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            EventTracker.reportAdEvent(StringCipher.decrypt("", ""))
            adFlyweight.show(dialog.requireActivity(), dialog.binding.adContainer, RewardAdListener(dialog))
        }

        /**
         * A failed load ends like a failed withdrawal: the host is closed, a toast is shown, and
         * nothing is withdrawn.
         */
        override fun onAdError() {
            EventTracker.reportAdEvent(StringCipher.decrypt("", ""))
            dialog.notifyHostDismiss()
            ToastHelper.showToast("", "", AppHolder)
        }

        /**
         * Errors from the shown ad close the host with a toast. Show and click are ignored, and
         * only the reward leads to a withdrawal.
         */
        class RewardAdListener(val dialog: NoviceCoinRewardDialog) : AdEventListener {
            override fun onAdError(adError: ApiError) {
                dialog.notifyHostDismiss()
                ToastHelper.showToast("", "", AppHolder)
            }

            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdReward(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                checkArgs(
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
                EventTracker.reportRewardEvent(StringCipher.decrypt("", ""))
                // The adapter's position is checked against its items. For example, with 3 items,
                // a position of 3 or more goes to the else branch, which reports, closes the host
                // and shows a toast instead of withdrawing.
                if (dialog.coinAdapter.position < dialog.coinAdapter.items.size) {
                    WalletManager
                        .withdraw(
                            dialog.coinAdapter.items[dialog.coinAdapter.position],
                            WithdrawResultCallback(dialog)
                        )
                } else {
                    EventTracker.reportResultEvent(StringCipher.decrypt("", ""))
                    dialog.notifyHostDismiss()
                    ToastHelper.showToast("", "", AppHolder)
                }
            }

            class WithdrawResultCallback(val dialog: NoviceCoinRewardDialog) : WithdrawCallback {
                override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
                    EventTracker.reportResultEvent(StringCipher.decrypt("", ""))
                    if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                        dialog.notifyHostDismiss()
                        dialog.activity?.run {
                            // The amount shown is the item's price divided by the local task
                            // manager's progress, then passed through formatAmount. For example,
                            // price 300 with progress 3 shows 100.
                            createCashAd(formatAmount(withdrawItemData.price / TaskConfig.getLocalTaskManager().getProgress(), 1).toString())
                                .show(supportFragmentManager, StringCipher.decrypt("", ""))
                        }
                        // Unlike the direct path, enabled is read from the adapter's item at the
                        // current position, looked up again when the callback runs, not from the
                        // withdrawn item passed in.
                        if (dialog.coinAdapter.items[dialog.coinAdapter.position].enabled) {
                            /**更新广告次数*/
                            WalletManager.reduceAdCount()
                            /**更新钱包*/
                            ServiceLocator.get(EventBus::class.java)
                                .postEvent(CoinEvent::class.java.name, CoinEvent("", 0), 0L)
                            /**更新钱包广告*/
                            ServiceLocator.get(EventBus::class.java)
                                .postEvent(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
                        }
                    } else {
                        EventTracker.reportResultEvent(StringCipher.decrypt("", ""))
                        dialog.notifyHostDismiss()
                        ToastHelper.showToast("", "", AppHolder)
                    }
                }
            }
        }
    }

    class ConfirmDialogCallback(val dialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {
        override fun onConfirm() {
            EventTracker.reportConfirmEvent(StringCipher.decrypt("", ""))
            // The confirm dialog's activity must be a BaseActivity, or the cast throws. The prompt
            // is closed after the login has started; cancel only closes it.
            WeChatLoginManager.startWeChatLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }
}
