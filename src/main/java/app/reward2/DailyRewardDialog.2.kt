package app.reward2

import adcore.AdShowListener
import adcore.LoadedAd
import aderror.AdError
import ads.loader.AdLoadListener
import androidx.fragment.app.viewModels
import app.bridge.context.AppHolder
import app.bridge.context.formatScaled
import com.app.mobile.ui.core.createCashAd
import config.AppConfig
import eventbus.EventBus
import eventbus.EventBusProvider
import events.CoinEvent
import strings.StringDecoder
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
class DailyRewardDialog : BaseBindingDialogFragment<FragmentWalletDialogBinding>() {

    private val adapter = WalletAdapter()

    /**
     * 钱包 ViewModel 委托属性
     */
    val viewModel: WalletViewModel by viewModels()

    /**
     * 广告回调包装类：广告加载成功后展示到广告容器中
     */
    class WithdrawAdLoadListener(@JvmField val dialog: DailyRewardDialog) : AdLoadListener {

        override fun onAdLoaded(adFlyweight: LoadedAd) {
            EventTracker.trackAdEvent(StringDecoder.decode("", ""))
            val activity = dialog.requireActivity()
            val layout = dialog.binding.adContainer
            adFlyweight.show(activity, layout, WithdrawAdShowListener(dialog))
        }

        override fun onAdLoadFailed() {
            EventTracker.trackAdEvent(StringDecoder.decode("", ""))
            dialog.hideLoading()
            ToastHelper.show("", "", AppHolder.context)
        }
    }

    /**
     * 广告展示回调：获得奖励后发起提现
     */
    class WithdrawAdShowListener(@JvmField val dialog: DailyRewardDialog) : AdShowListener {

        override fun onAdShown() {}

        override fun onAdClicked() {}

        override fun onAdError(adError: AdError) {
            dialog.hideLoading()
            ToastHelper.show("", "", AppHolder.context)
        }

        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            EventTracker.trackRewardEvent(StringDecoder.decode("", ""))
            if (dialog.adapter.selectedIndex < dialog.viewModel.items.size) {
                WalletManager.instance.withdraw(
                    dialog.viewModel.items[dialog.viewModel.selectedIndex],
                    WithdrawResultListener(dialog)
                )
            } else {
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                dialog.hideLoading()
                ToastHelper.show("", "", AppHolder.context)
            }
        }
    }

    /**
     * 提现结果回调
     */
    class WithdrawResultListener(@JvmField val dialog: DailyRewardDialog) : WithdrawCallback {

        override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItemData) {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                dialog.hideLoading()
                val activity = dialog.activity
                if (activity != null) {
                    // 按金币汇率换算后展示提现到账弹窗
                    val cashDialog = createCashAd(
                        formatScaled(withdrawItemData.amount / AppConfig.instance.currentConfig().coinRate(), 1).toString()
                    )
                    cashDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
                }
                if (dialog.viewModel.items[dialog.viewModel.selectedIndex].refreshAfterWithdraw) {
                    WalletManager.instance.refresh()
                    val coinEvent = CoinEvent("", 0)
                    val provider = EventBusProvider.instance
                    provider.get(EventBus::class.java).post(CoinEvent::class.java.name, coinEvent, 0L)
                    val refreshEvent = WalletRefreshEvent()
                    provider.get(EventBus::class.java).post(WalletRefreshEvent::class.java.name, refreshEvent, 0L)
                }
            } else {
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                dialog.hideLoading()
                ToastHelper.show("", "", AppHolder.context)
            }
        }
    }

}
