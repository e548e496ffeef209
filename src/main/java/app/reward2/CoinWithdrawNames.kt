package app.reward2

import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import androidx.lifecycle.LifecycleCoroutineScope
import app.account.UserInfoActionListener
import app.base.BaseBindingDialogFragment
import events.CoinEvent

// Names the coin withdraw dialog (CoinWithdrawFragment and its helpers) calls, joined to the ones its neighbours hold

/** The wallet store under the name the coin withdraw dialog reads the coins, levels and guide flag by. */
typealias AccountSession = WalletManager

fun WalletManager.removeFlagB() = clearFlagB()

/** The ad loader's members in the forms the coin withdraw dialog calls them. */
fun AdLoader.cancelLoad(slotId: Int) = cancel(slotId)
fun AdLoader.loadAd(slotId: Int, adLoadListener: AdLoadListener?, lifecycleScope: LifecycleCoroutineScope) =
    loadAd(slotId, 0, 0, adLoadListener, lifecycleScope)

/** A task's name and its granted coins, under the names the coin withdraw dialog reads them by. */
val CoinEvent.coin: Int get() = position
val CoinEvent.eventType: String get() = name

/** A level's state under the names the coin withdraw dialog reads it by. */
val WithdrawItem.isWithdrawn: Boolean get() = done
val WithdrawItem.unlockTask: String? get() = flag
val WithdrawItem.requiresTask: Boolean get() = enabled

val WalletV2ListAdapter2.index: Int get() = selectedIndex

/** The coins that make one unit of money, as the coin withdraw dialog's result reads them. */
fun config.AppConfig.getConfig(): app.base.Counters = load()
fun app.base.Counters.getCoinRate(): Float = coinRate()

fun BaseBindingDialogFragment<*>.dismissSafely() = dismissAllowingStateLoss()

/** The login's steps in the form the coin withdraw dialog overrides them: onSuccess when logged in. */
interface LoginStepListener : UserInfoActionListener {
    override fun onBack() = onSuccess()
    fun onSuccess() {}
    override fun onLoginStart() = onLoading()
    fun onLoading() {}
}

/** A confirm dialog's listener whose back (cancel) is told as onBack. */
interface ConfirmCallback : ConfirmDialog.ConfirmListener {
    fun onBack()
    override fun cancel() = onBack()
}

/** The rewarded ad that earns the coins a level needs (its reward starts the server task). */
typealias WithdrawAdCallback = AdLoadListenerImpl

/** The guide's hint above the levels. */
typealias GuideDismissListener = CoinWithdrawFragment.CoinPopupLayout

/** The rewarded ad watched before a withdrawal: once watched, the selected level is withdrawn. */
class WithdrawPromptAdListener(private val fragment: CoinWithdrawFragment) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            CoinWithdrawFragment.WithdrawAdListener(fragment)
        )
    }

    override fun onAdError() {
        fragment.notifyHostDismiss()
    }
}

/** The wallet dialog that the ad on the withdraw page opens once it has paid out. */
fun CoinWithdrawFragment.accessShowWalletDialog() = showWithdrawDialog()

/** The guide hint's view, under the name the coin withdraw dialog's popup returns it by. */
val databinding.LayoutBinding.rootView: android.view.View get() = root
