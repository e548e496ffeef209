package app.reward2

import ad.cache.ArgChecker
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment
import app.base.BaseListAdapter
import app.base.BindingHostBase
import events.CoinEvent
import kotlinx.coroutines.CoroutineScope

// Members the wallet and withdraw screens call under names their helpers do not have

/** The wallet dialog's item listener (its navigator), under the name the wallet screen sets it by. */
var BindingHostBase<*>.task: WalletItemListener?
    get() = navigator
    set(value) {
        navigator = value
    }

/** A dialog's dismiss listener, under the names the wallet and withdraw screens set it by. */
var BaseBindingDialogFragment<*>.onActivityReady: ActivityCallback?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }
var BaseBindingDialogFragment<*>.hintDialog: ActivityCallback?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }

/** Closes the hint the dialog asked its host to show. */
fun BaseBindingDialogFragment<*>.hideHint() = notifyHostDismiss()

fun WalletScreenActivity<*>.dismissLoading() = hideLoading()


/** A task's name and its granted coins, under the names the wallet screen reads them by. */
val CoinEvent.type: String get() = name
val CoinEvent.amount: Int get() = position

/** Withdrawing needs the WeChat login. */
fun app.account.UserInfoManager.canWithdraw(): Boolean = isLoggedIn()

fun WalletManager.hasNotice(): Boolean = isNoticeShown()

fun ad.cache.AdBaseModule.Companion.args(
    firstNameData: String?, firstNameKey: String?, first: String?,
    secondNameData: String?, secondNameKey: String?, second: String?,
    thirdNameData: String?, thirdNameKey: String?, third: String?
) = ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)

val WalletAdViewCounter.viewCount: Int get() = getViewCount()
fun WalletAdViewCounter.increase() = incrementViewCount()

val WalletAdditional.needLoginDay: Int get() = needLoginDays

fun <E> BaseListAdapter<E, *>.setData(list: List<E>) = updateItems(list, true)

/** Marks the level with [flag] as withdrawn. */
fun WalletWithdrawAdapter.setWalletTag(flag: String?) {
    resetItemAndGetNext(flag)
}

/** The JSON codec's top-level functions under the facade names the withdraw screens call them by. */
object IdFormatter {
    fun parseProduct(json: String?): WalletAdditional? = app.reward2.parseProduct(json)
}

object JsonCodecKt {
    fun parseProductGroup(json: String?): WalletConfigData? = app.reward2.parseProductGroup(json)
}

/** Posted when the withdraw screen that a notification opened closes. */
data class WithdrawNoticeMessage(private val flag: String)

/** A user event with its parameters (the empty ones left out). */
fun PelteZo.EventTracker.reportUserEvent(action: String, params: Map<String, Any?>) =
    reportUserEvent(action, customParams = params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())

// The ad loader's members under the argument names the withdraw screens call them with
fun AdLoader.loadAd(slotId: Int, loadListener: AdLoadListener?, lifecycleScope: CoroutineScope) =
    loadAd(slotId, 0, 0, loadListener, lifecycleScope)


fun AdLoader.isAdReady(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)

fun AdLoader.preloadWithSize(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)

/** The withdraw screen's rewarded-ad listener, under the name the screen hands it on by. */
fun AdShowListener(activity: WithdrawActivity): ad.cache.AdEventListener = WithdrawRewardAdLoadListener(activity)

fun CoinHomeActivity.Companion.playCoinAnimationFor(activity: CoinHomeActivity, coinNum: Int) =
    activity.playCoinAnimation(coinNum)

val WalletActivity.listAdapter: WalletV2ListAdapter get() = adapter

/** The app's bus, and a post of [event] under its class name, as the withdraw screen reaches them. */
fun <T : Any> eventbus.EventBusCore.post(event: T) = postEvent(event.javaClass.name, event, 0L)

/** The wallet's balance text, under the name its animated collector writes it by. */
val databinding.WalletBinding.amountText: android.widget.TextView get() = balanceText

/** The native ad slot loaded at the given size, ahead of its showing. */
fun AdLoader.showBanner(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)

/** A withdraw level's state under the names the second wallet list reads it by. */
val WithdrawItem.isExpired: Boolean get() = isPending
val WithdrawItem.isEnabled: Boolean get() = enabled

/** The event posted after a task's reward, under the name the coin home's withdraw result posts it by. */
typealias TaskRunnable = WalletPlaceholder

/** The coin home's level list and its selected level, as the coin home's withdraw result reads them. */
val CoinHomeActivity.adapter: WalletV2ListAdapter3 get() = CoinHomeActivity.getAdapterOf(this)
val WalletV2ListAdapter3.position: Int get() = selectedPosition

fun app.task.ServerTaskManager.getLocalTaskManager(): app.task.TaskManager = app.task.TaskManagerImpl.getLocalTaskManager()

/** A view model from the app's locator, under the name the coin home's withdraw result asks for its bus by. */
fun <T : androidx.lifecycle.ViewModel> eventbus.EventBusCore.Locator.getBus(cls: Class<T>): T = get(cls)

/** The screen's width in pixels, under the name the wallet's ad listener sizes the native ad by. */
fun display.ScreenMetrics.getPixelSize(activity: android.app.Activity): Int = getScreenWidth(activity)

fun app.task.ServerTaskManager.startTask(taskPosition: String, params: server.task.ServerTaskParams?) =
    shared.startTask(taskPosition, params)
