package app.reward2

import ad.cache.AdBaseModule
import ad.cache.AdEventListener
import ads.error.ApiError
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.account.AccountManager
import app.ads.AdDialogUtils
import PelteZo.EventTracker
import app.base.ActivityCallback
import app.base.BaseActivity
import events.CoinEvent
import app.progress.SpinnerDialogFragment
import app.promo.ui.CountdownDialog
import app.promo.ui.WithdrawDialog
import strings.StringDecoder
import com.app.mobile.ui.core.createCoinAd
import ui.login.WeChatLoginManager

class WalletActivity : BaseActivity() {

    private fun taskCompletedCoroutine( taskCompletedMessage: CoinEvent) {
        if (taskCompletedMessage.type == StringDecoder.decode("","")) {
            animateCoins(taskCompletedMessage.amount)
        }
    }

    object AdServiceFactory : (() -> SpinnerDialogFragment) {
        override fun invoke(): SpinnerDialogFragment {
            return SpinnerDialogFragment()
        }
    }

    class AdLoadListener(
        private val wallet: WalletActivity,
        private val showWalletDialog: Boolean
    ): AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {
            wallet.adDialog.dismissAllowingStateLoss()
        }

        override fun onAdError(adError: ApiError) {}
        override fun onAdComplete(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdBaseModule.args("", "", uuid, "", "", adId, "", "", requestId)
            if (showWalletDialog) {
                wallet.runShowWalletDialog()
            }
        }
    }

    private fun showCoinDialogCoroutine(coinNum: Int) {
        createCoinAd(coinNum).also { dialog ->
            AdDialogUtils.showAdDialog("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
        }
    }

    class RewardDialogListener(
        private val wallet: WalletActivity,
        private val dialog: RewardDialog
    ) : RewardDialog.RewardListener {
        override fun onOptionSelected() {
            wallet.loadAdAndExit()
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            WalletManager.setPaymentFlag()
            wallet.runProgressSetup()
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun showAdDialogCoroutine() {
        val inst = AccountManager
        // From a count of 7 on, offer withdrawal or login; below that, show the countdown.
        if (inst.getDailyCount() >= 7) {
            if (inst.canWithdraw()) {
                WithdrawDialog().also { d ->
                    d.show(supportFragmentManager, StringDecoder.decode("",""))
                }
            } else {
                val confirmDialog = ConfirmDialog()
                confirmDialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        EventTracker.reportPurchaseEvent(StringDecoder.decode("",""))
                        WeChatLoginManager.startWeChatLogin(confirmDialog.requireActivity() as BaseActivity)
                        confirmDialog.dismissAllowingStateLoss()
                    }

                    override fun cancel() {
                        confirmDialog.dismissAllowingStateLoss()
                    }
                })
                confirmDialog.show(supportFragmentManager, StringDecoder.decode("",""))
            }
        } else {
            CountdownDialog().also { d ->
                d.dismissListener = object: ActivityCallback {
                    @RequiresApi(Build.VERSION_CODES.O)
                    override fun onActivityReady(activity: FragmentActivity) {
                        if (!WalletManager.hasNotice()) {
                            requestPinWidget()
                        }
                    }
                }
                d.show(supportFragmentManager, StringDecoder.decode("",""))
            }
        }
    }
}
