package app.reward2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.account.UserInfoManager
import app.base.ActivityCallback
import app.base.BindingHostBase
import app.wallet.withdraw.LuckyDrawDialogFragment
import eventbus.EventBusCore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// Members the coin reward dialog and its pieces call under names their helpers do not have

/**
 * The login callback of the coin reward dialog. Its dialogs hand it on as a confirm listener (confirm is
 * onConfirm) and as a dismiss callback (a closed dialog is onDismiss2, the user cancelled).
 */
interface DialogLoginListener : app.account.UserInfoActionListener, ConfirmDialog.ConfirmListener, ActivityCallback {
    override fun onConfirm() {}
    override fun onActivityReady(activity: FragmentActivity) = onDismiss2()
}

/** The wallet's coins, its ad-view progress and its first withdraw level, under the names the coin reward dialog reads them by. */
val WalletManager.coinFlow get() = amountFlow
fun WalletManager.getProgressFlowValue(): Int = progressFlow.value
fun WalletManager.getWalletItem(): WalletItemData? = getFirstConfig()
fun WalletManager.consumeFlag() = clearFlagD()
/** The widget was asked for: the notice that offers it is not shown again. */
fun WalletManager.reportCashOutFlag() = setNoticeShown()

/** The 7-day check-in progress. */
fun UserInfoManager.getProgressFlowValue(): Int = getDailyCount()
fun UserInfoManager.instance(): UserInfoManager = this

/** A level's action (its flag): a level without one is not exchanged straight away. */
val WithdrawItem.action: String? get() = flag

/** The coins a task granted. */
val events.CoinEvent.count: Int get() = position

fun AdLoader.track(slotId: Int) = trackAd(slotId)
@JvmName("loadAdWithCallback")
fun <L : AdLoadListener> AdLoader.loadAd(slotId: Int, loadCallback: L?, scope: LifecycleCoroutineScope) =
    loadAd(slotId, 0, 0, loadCallback, scope)

/** The slot the dialog's reward ad plays on, when one is set: nothing sets one, so the dialog's own (1020) is used. */
val state.AppState.coin: Int? get() = null

fun <T> EventBusCore.bindEvent(
    owner: LifecycleOwner, eventName: String, minState: Lifecycle.State, dispatcher: CoroutineDispatcher, sticky: Boolean,
    onReceived: (T) -> Unit
) = observeEvent(owner, eventName, minState, dispatcher, sticky, onReceived)

fun EventBusCore.reportScreenEvent(eventName: String, event: Any, delay: Long) = postEvent(eventName, event, delay)

/** Hands the wallet dialog the listener of its items (its navigator). */
fun BindingHostBase<*>.setWalletItemListener(listener: WalletItemListener?) {
    navigator = listener
}

/** The status bar in [color], as the coin reward dialog sets it once its window has the focus. */
fun display.WindowUtils.updateWindow(activity: Activity, color: Int) = setStatusBarColor(activity, color)

/** Opens the withdraw dialog after the dialog's ad paid out. */
object CoinDepositUtils {
    fun showWithdrawDialog(activity: FragmentActivity, lifecycleScope: CoroutineScope) =
        LuckyDrawDialogFragment.show(activity.supportFragmentManager)
}

/** Shows [coinNum] in the dialog's coin count, animated from the count shown. */
class CoinCountUpdater(private val coinNum: Int, private val dialog: CoinRewardDialog) {
    suspend operator fun invoke() = dialog.CoinCountCollector().emit(coinNum)
}

/** The check-in row's wallet button: opens the dialog that fits the 7-day progress. */
class WalletSyncCoroutine(private val dialog: CoinRewardDialog) {
    operator fun invoke() = CoinRewardDialog.showDialogOf(dialog)
}

/** Runs the block in the caller's coroutine. */
suspend operator fun TaskMessageLambda.invoke() = coroutineScope { invoke(this) }

/** Posts [placeholder] on [eventBus] under [key]: the 7-argument post as the reward listeners call it. */
fun app.promo.ui.AdRequests.register(
    plainMessage: String, tagStyle: String, value: String, eventBus: EventBusCore, key: String, placeholder: Any, time: Long
) = loadAd(plainMessage, tagStyle, value, eventBus, key, placeholder, time)

/** The wallet screen goes on when its ad did not load: the loading it showed closes. */
fun WalletActivity.proceedWithoutAd() = hideLoading()

/** The toast helper, as the wallet listeners hand it to the tracker. */
val app.bridge.context.AppHolder.toastHelper: app.bridge.context.ToastHelper get() = app.bridge.context.ToastHelper

fun PelteZo.EventTracker.log(vararg parts: Any?) = report(*parts)

fun app.task.TaskManagerImpl.instance(): app.task.TaskManagerImpl = this

/** The option dialog's reward was taken: the wallet page plays its rewarded video. */
fun CoinRewardFragment.showInterstitialAd() = loadRewardVideo()
fun CoinRewardFragment.updateTaskProgressOf() = updateTaskProgress()

/** The daily reward dialog's ad views of the day, its progress and target labels, as its progress update reads them. */
fun WalletManager.adProgress(): Int = dailyProgress()
val databinding.RewardBinding.progressText: android.widget.TextView get() = progressLabel
val databinding.RewardBinding.actionText: android.widget.TextView get() = targetLabel
fun app.task.TaskRegistry.getZeroTime(): Long = app.task.TaskManagerImpl.zeroTime

/** The reward screen as the ad presentation handler drives it: the ad's page, its loading closed, its picked level. */
typealias RewardScreen = RewardActivity
fun RewardActivity.dismissScreen() = hideLoading()
fun RewardActivity.Companion.stateOf(activity: RewardActivity): WalletListAdapter = activity.getAdapter()
val WalletListAdapter.index: Int get() = selectedPosition
fun WalletManager.showRewardAd(item: WithdrawItem, callback: WithdrawCallback?) = withdraw(item, callback)
fun PelteZo.EventTracker.reportAdLoad(vararg parts: Any?) = report(*parts)
fun PelteZo.EventTracker.reportReward(vararg parts: Any?) = report(*parts)
fun PelteZo.EventTracker.reportRewardFailed(vararg parts: Any?) = report(*parts)
fun app.bridge.context.ToastHelper.showError(text: String, key: String, target: Any?) = showLongToast(text, key, target)

/** The daily reward dialog's levels and the picked one, under the names its withdraw click handler reads them by. */
val DailyRewardDialog.walletState: WalletListAdapter get() = adapter
val WalletListAdapter.walletItemsByKey: List<WithdrawItem> get() = items
val WalletListAdapter.selectedKey: Int get() = selectedPosition
val WalletItemData.withdrawRule: WalletAdditional? get() = additional

/** Writes each withdraw count of the wallet back to its store: the collector the wallet's balance flow is seeded into. */
object BalanceStoreCollector : kotlinx.coroutines.flow.FlowCollector<Int> {
    override suspend fun emit(value: Int) = storage.MMKVStore.get().putInt(WalletManager.keyReserved, value)
}
