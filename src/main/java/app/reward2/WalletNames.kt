package app.reward2

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.account.UserInfoManager
import display.WindowUtils

// Members the wallet screens call under names their helpers do not have

fun WindowUtils.setTransparentStatus(activity: Activity, darkIcons: Boolean) = setImmersive(activity, darkIcons)

/** The sync button of the 7-day progress fetches the user's info again. */
fun UserInfoManager.bindAddress() = fetchUserInfo(ProcessLifecycleOwner.get().lifecycleScope)

fun ads.loader.AdLoader.slotId(): ads.loader.AdLoader = this

fun ad.cache.FlyweightAd2.showIn(activity: Activity, parentView: android.view.ViewGroup, listener: ad.cache.AdEventListener?) =
    show(activity, parentView, listener)

fun strings.StringFormatter.format(s1: String, s2: String, s3: String): String = concat(s1, s2, s3)

fun <E> app.base.BaseListAdapter<E, *>.submitList(list: List<E>, reset: Boolean) = updateItems(list, reset)

/** The tracker's reports in the form (name data, name key, context) some wallet listeners call them. */
fun PelteZo.EventTracker.reportEvent(vararg parts: Any?) = report(*parts)

// The listeners under the names other screens of the wallet implement them by
typealias OnWalletV2ClickListener = WithdrawItemListener
typealias OnWalletWithdrawListener = WalletItemListener

fun ads.loader.AdLoader.Companion.get(): ads.loader.AdLoader = instance

/** An ad listener for the screens that only show an ad and have nothing to do on its error. */
interface QuietAdEventListener : ad.cache.AdEventListener {
    override fun onAdError(adError: ads.error.ApiError) {}
}

/** The 7-day progress and the login state, under the names the wallet screen reads them by. */
fun UserInfoManager.isFirstTime(): Boolean = isLoggedIn()

/** Handles WeChat's answer to a login; [onLogin] runs once the login went through. */
fun ui.login.WeChatLoginManager.handleAuthResponse(activity: app.base.AppContext, response: ui.login.RewardState, onLogin: () -> Unit) =
    handleAuthResponse(activity, response, object : app.account.UserInfoActionListener {
        override fun onBack() = onLogin()
    })

inline fun <reified T> eventbus.EventBusCore.Locator.observe(
    owner: androidx.lifecycle.LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State = androidx.lifecycle.Lifecycle.State.CREATED,
    context: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main.immediate,
    noinline onReceived: (T) -> Unit
): kotlinx.coroutines.Job = get().observeEvent(owner, T::class.java.name, state, context, false, onReceived)

/** Posts [event] on the bus under its class name. */
fun eventbus.EventBusCore.Locator.post(event: Any) = get().postEvent(event.javaClass.name, event, 0L)

fun <T : androidx.lifecycle.ViewModel> eventbus.EventBusCore.Locator.getCore(cls: Class<T>): T = get(cls)

// The task manager's local part and its coins-per-cash divisor, under the names the wallet screens read them by
val app.task.TaskManager.localTaskManager: app.task.TaskManager get() = app.task.TaskManagerImpl.getLocalTaskManager()
@JvmName("localTaskManagerOf")
fun app.task.TaskManager.getLocalTaskManager(): app.task.TaskManager = app.task.TaskManagerImpl.getLocalTaskManager()
val app.task.TaskManager.progress: Float get() = getProgress()
val app.task.TaskManagerImpl.instance: app.task.TaskManagerImpl get() = this

fun com.b.w.mobile.ui.core.wallet.WithdrawItemDatabase.withdrawDao(): PageDao = withdrawItemDao()

/** The coins a task granted, under the name the coin home screen reads them by. */
val events.CoinEvent.num: Int get() = position


fun <E> app.base.BaseListAdapter<E, *>.submit(list: List<E>, reset: Boolean) = updateItems(list, reset)

/** Counts [count] ticks, one every [interval]. */
fun servertime.TimeSync.countdown(interval: kotlin.time.Duration, count: Int): kotlinx.coroutines.flow.Flow<Int> =
    kotlinx.coroutines.flow.flow {
        for (i in count downTo 1) {
            kotlinx.coroutines.delay(interval)
            emit(i)
        }
    }

fun app.browser.BrowserActivity.Companion.start(context: android.content.Context, url: String) = launch(context, url)

fun WindowUtils.applySystemBars(activity: Activity, color: Int, alpha: Int, darkIcons: Boolean) =
    setStatusBarColor(activity, color, darkIcons)

fun productEntryToJson(item: WalletItemData) = item.productEntryToJson()

/** The ad arguments' check under the name a reward listener calls it by. */
fun ad.cache.ArgChecker.track(
    firstNameData: String?, firstNameKey: String?, first: String?,
    secondNameData: String?, secondNameKey: String?, second: String?,
    thirdNameData: String?, thirdNameKey: String?, third: String?
) = checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)

fun toJson(item: WithdrawItem) = item.toJson()

fun String?.fromJson(): WithdrawItem? = fromJson(this)
typealias WithdrawManager = WalletManager

/** The task name of a coin event, under the name the counter reads it by. */
val events.CoinEvent.text: String get() = name

/** Hands the host dialog the listener of its wallet items (its navigator). */
fun app.base.BindingHostBase<*>.setNavigator(listener: WalletItemListener?) {
    navigator = listener
}

fun ads.loader.AdLoader.trackEvent(slotId: Int) = trackAd(slotId)

fun app.base.BaseListAdapter<*, *>.getContext(): android.content.Context = context

/** The reward's argument check under the name the reward-ad prompt reports it by. */
fun ad.cache.ArgChecker.reportReward(
    firstNameData: String?, firstNameKey: String?, first: String?,
    secondNameData: String?, secondNameKey: String?, second: String?,
    thirdNameData: String?, thirdNameKey: String?, third: String?
) = checkArgs(firstNameData, firstNameKey, first, secondNameData, secondNameKey, second, thirdNameData, thirdNameKey, third)

fun app.task.TaskManagerImpl.setZeroTime(time: Long) {
    zeroTime = time
}

/** Runs [block] after [seconds] while the owner lives. */
fun androidx.lifecycle.LifecycleOwner.setTimeOut(seconds: Int, block: () -> Unit) {
    lifecycleScope.launch {
        kotlinx.coroutines.delay(seconds * 1000L)
        block()
    }
}

val app.base.BaseBindingDialogFragment<*>.eventPrefix: String get() = getEventPrefix()

/** The ad layer here renders a slot's ad at its container's size: nothing to set ahead. */
fun ads.loader.AdLoader.setAdSize(slotId: Int, width: Int, height: Int) = Unit

fun app.task.TaskManagerImpl.getZeroTime(): Long = zeroTime
