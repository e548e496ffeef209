package app.reward2

import ad.cache.AdEventListener
import ads.error.ApiError
import base.ThemedActivity
import context.NumberFormatter
import app.bridge.context.ToastHelper
import databinding.LayoutBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import events.CoinEvent
import ui.login.WeChatLoginManager
import popup.PopupLayout
import strings.StringDecoder
import task.TaskConfigHolder
import toast.ToastNotifier
import PelteZo.EventTracker
import android.view.LayoutInflater
import android.view.View
import com.app.mobile.ui.core.InteractionWindowAdapter

/**
 * 金币提现界面使用的广告回调、弹窗布局和提现结果处理
 */
class CoinWithdrawFragment(
) {


    inner class ShowCoinDialogJob(val coinNum: Int) {
        suspend operator fun invoke() {
            val coinDialog = InteractionWindowAdapter.createCoinAd(coinNum)
            val manager = requireActivity().supportFragmentManager
            coinDialog.show(manager, StringDecoder.decode("", ""))
        }
    }

    class CoinPopupLayout : PopupLayout {
        override fun getAnchor(): Int = 2

        override fun getFlags(): Int = 32

        override fun getXOffset(): Int = 0

        override fun getYOffset(): Int = -30

        override fun createView(inflater: LayoutInflater): View {
            val binding = LayoutBinding.inflate(inflater)
            return binding.rootView
        }
    }

    class RewardAdListener(
        val showWallet: Boolean,
        val fragment: CoinWithdrawFragment
    ) : AdEventListener {

        override fun onAdShow() {
        }

        override fun onAdComplete(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            if (showWallet) {
                fragment.apply {
                    accessShowWalletDialog()
                }
            }
        }

        override fun onAdError(error: ApiError) {
        }

        override fun onAdClick() {
        }

    }

    class DialogActionListener(
        val dialog: ConfirmDialog,
    ) : ConfirmDialog.ConfirmListener {
        override fun onConfirm() {

            EventTracker.instance.reportConfirmEvent(StringDecoder.decode("", ""))
            dialog.requireActivity().let { activity ->
                WeChatLoginManager.instance.startWeChatLogin(activity as ThemedActivity)
            }
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    class WithdrawAdListener(
        val fragment: CoinWithdrawFragment,
    ) : AdEventListener {
        override fun onAdClick() {

        }

        override fun onAdShow() {

        }

        override fun onAdComplete(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String,
        ) {
            EventTracker.instance.reportLoadingEvent(StringDecoder.decode("", ""))
            if (fragment.adapter.index < fragment.adapter.items.size) {
                WalletManager.instance.withdraw(
                    fragment.adapter.items[fragment.adapter.index],
                    WithdrawResultCallback(
                        fragment = fragment,
                    )
                )
            } else {
                EventTracker.instance.reportResultEvent(StringDecoder.decode("", ""))
                fragment.notifyHostDismiss()
                ToastNotifier.show("", "", ToastHelper.instance)
            }
        }

        override fun onAdError(error: ApiError) {
            fragment.notifyHostDismiss()
            ToastNotifier.show("", "", ToastHelper.instance)
        }

        class WithdrawResultCallback(
            val fragment: CoinWithdrawFragment,
        ) : WithdrawCallback {
            override fun onWithdrawResult(
                code: WithdrawErrorCode,
                item: WithdrawItem
            ) {
                EventTracker.instance.reportResultEvent(StringDecoder.decode("", ""))
                if (code == WithdrawErrorCode.SUCCESS) {
                    fragment.notifyHostDismiss()
                    fragment.requireActivity().let { activity ->
                        // 金额按配置的比例换算后展示
                        InteractionWindowAdapter.createCashAd(
                            NumberFormatter.formatAmount(
                                item.amount / TaskConfigHolder.instance.getConfig().getCoinRate(),
                                1
                            ).toString()
                        ).show(
                            activity.supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                    }
                    if (fragment.adapter.items[(fragment.adapter.index)].requiresTask) {
                        WalletManager.instance.reduceAdCount()
                        val coinEvent = CoinEvent("", 0)
                        ServiceLocator.EventBusProvider.getService(EventBus::class.java).post(
                            CoinEvent::class.java.name,
                            coinEvent,
                            0L,
                        )
                        val walletPlaceholder = WalletPlaceholder()
                        ServiceLocator.EventBusProvider.getService(EventBus::class.java).post(
                            WalletPlaceholder::class.java.name,
                            walletPlaceholder,
                            0L,
                        )
                    }
                } else {
                    EventTracker.instance.reportResultEvent(StringDecoder.decode("", ""))
                    fragment.notifyHostDismiss()
                    ToastNotifier.show("", "", ToastHelper.instance)
                }
            }

        }
    }
}
