package app.reward2

import ad.cache.AdEventListener
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseListAdapter
import app.base.BindingHostBase
import eventbus.EventBusCore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Members the daily reward and coin dialogs call under names their helpers do not have

/** The ad views counted towards the next withdrawal (n of 5), as the coin home screen reads them. */
fun WalletManager.dailyProgress(): Int = walletCount()
fun WalletManager.firstConfig(): WalletItemData? = getFirstConfig()

inline fun <reified T> EventBusCore.Locator.subscribe(
    owner: LifecycleOwner, state: Lifecycle.State, context: CoroutineDispatcher, sticky: Boolean, noinline onReceived: (T) -> Unit
): kotlinx.coroutines.Job = get().observeEvent(owner, T::class.java.name, state, context, sticky, onReceived)

fun EventBusCore.Locator.post(event: Any, delay: Long) = get().postEvent(event.javaClass.name, event, delay)
fun <T : ViewModel> EventBusCore.Locator.getProvider(cls: Class<T>): T = get(cls)

/** Loads [slotId] and hands it to [adCallback], which shows it (the daily dialog's form of the call). */
fun AdLoader.loadAd(slotId: Int, adCallback: DailyAdShowCallback?, scope: CoroutineScope) = loadAd(slotId, 0, 0, adCallback, scope)
fun AdLoader.refresh(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener?, scope: CoroutineScope) =
    loadAd(slotId, adWidth, adHeight, listener, scope)

fun <E> BaseListAdapter<E, *>.setItems(list: List<E>, reset: Boolean) = updateItems(list, reset)

/** The wallet's withdraw levels, lowest amount first, handed to the daily dialog's list. */
fun ListViewModel.selectReward(adapter: WalletListAdapter, isNovice: Boolean) {
    viewModelScope.launch {
        adapter.setItems(AppDatabase.instance.statsDao().observeStats().first().sortedBy { it.amount }, true)
    }
}

/** The dialog's buttons are text views of the shared layout: the image they show is their background. */
fun android.widget.TextView.setImageResource(resId: Int) = setBackgroundResource(resId)

/** The task dialog's listener: its wallet item is picked up as the dialog's navigator. */
var BindingHostBase<*>.listener: WalletItemListener?
    get() = navigator
    set(value) {
        navigator = value
    }

/** What a daily reward dialog does when the task dialog it opened closes. */
interface RewardClickHandler2 : WalletItemListener {
    fun onDismiss()
    override fun onWalletItemSelected(walletItemData: WalletItemData?) = onDismiss()
}

/** The dialog shown after the daily ad's reward. */
typealias AdResultDialog = app.reward.ResultDialog

val app.task.TaskManager.ConfigProvider.shared: app.task.TaskRegistry get() = app.task.TaskRegistry
fun app.task.TaskManagerImpl.getConfig(): app.task.TaskManager = this

/** A load listener in the form the withdraw-after-ad listener overrides: the failure as onAdLoadFailed. */
interface AdLoadFailedListener : AdLoadListener {
    override fun onAdError() = onAdLoadFailed()
    fun onAdLoadFailed() {}
}

/** An ad event listener in the form the withdraw-after-ad listener overrides. */
interface AdShownListener : AdEventListener {
    override fun onAdShow() = onAdShown()
    fun onAdShown() {}
    override fun onAdClick() = onAdClicked()
    fun onAdClicked() {}
    override fun onAdRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onRewarded(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {}
}

/** The 7-argument post of the reward listeners: [placeholder] goes on the bus under [key]. */
object RewardPosts {
    fun <T : Any> loadAd(plainMessage: String, tagStyle: String, value: String, eventBus: EventBusCore, key: String, placeholder: T, time: Long) =
        eventBus.postEvent(key, placeholder, time)

    fun execute(plainMessage: String, tagStyle: String, value: String, eventBus: EventBusCore, key: String, placeholder: Any, time: Long) =
        loadAd(plainMessage, tagStyle, value, eventBus, key, placeholder, time)

    fun post(plainMessage: String, tagStyle: String, value: String, eventBus: EventBusCore, key: String, placeholder: Any, time: Long) =
        loadAd(plainMessage, tagStyle, value, eventBus, key, placeholder, time)
}

/** A level's coins and the flag it is withdrawn under, as the daily dialog reads them. */
val WithdrawItem.requiredCoins: Int get() = coin
val WithdrawItem.adRequirement: String? get() = flag

fun WalletItemData.toJson() = productEntryToJson()

/** The ad arguments' check in the typed form the daily dialog's reward listeners call it in. */
object RewardArgsValidator {
    fun <T> checkArgs(
        firstNameData: String?, firstNameKey: String?, first: String?,
        secondNameData: String?, secondNameKey: String?, second: String?,
        thirdNameData: String?, thirdNameKey: String?, third: String?
    ) = ad.cache.ArgChecker.checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)
}

var app.task.TaskCounter.zeroTime: Long
    get() = app.task.TaskManagerImpl.zeroTime
    set(value) {
        app.task.TaskManagerImpl.zeroTime = value
    }

/** The withdraw levels the daily dialog's withdraw-after-ad picks from, and the one picked. */
class WalletViewModel : ViewModel() {
    val items = mutableListOf<WithdrawItem>()
    var selectedIndex = 0
}

/** The daily dialog's pick of a withdraw level for its withdraw-after-ad. */
class WalletAdapter {
    var selectedIndex = 0
}

/** An enabled level counts its ad views: a withdrawal of it refreshes the wallet. */
val WithdrawItem.refreshAfterWithdraw: Boolean get() = enabled

/** After a withdrawal the wallet's ad count drops by the five views it took. */
fun WalletManager.refresh() = reduceAdCount()

typealias WalletRefreshEvent = WalletPlaceholder

val config.AppConfig.instance: config.AppConfig get() = this
fun config.AppConfig.currentConfig(): app.base.Counters = load()
/** The coins that make one unit of money. */
fun app.base.Counters.coinRate(): Float = stepSize.toFloat()
