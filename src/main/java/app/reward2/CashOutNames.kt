package app.reward2

import androidx.lifecycle.ViewModel
import app.base.BindingHostBase
import kotlinx.coroutines.flow.MutableStateFlow
import server.task.ServerTaskParams

/** The cash-out dialog's state: the level's coins, the ad views so far and the views a cash-out needs. */
class CashOutViewModel : ViewModel() {
    val coinFlow = MutableStateFlow(0)
    val progressFlow = MutableStateFlow(0)
    val totalFlow = MutableStateFlow(0)
}

/** The wallet's ad views and the start of its current hour of views, as properties. */
val WalletManager.adCount: Int get() = getAdCount()
var WalletManager.lastTime: Long
    get() = getLastTime()
    set(value) = setLastTime(value)

/** The listener a host dialog hands its wallet item to (its navigator). */
var BindingHostBase<*>.walletItemListener: WalletItemListener?
    get() = navigator
    set(value) {
        navigator = value
    }

/** A rewarded ad's values start the server task at [position]. */
object AdTaskRecords {
    fun record(position: String, params: ServerTaskParams) = app.task.TaskManagerImpl.startTask(position, params)
}

typealias AdShownEvent = WalletPlaceholder

fun reportAction(name: String) = PelteZo.EventTracker.reportAction(name)

/** Readies slot [slotId]'s ad at the given size for the next show. */
fun ads.loader.AdLoader.reportAd(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)
fun display.ScreenMetrics.getOrientation(context: android.content.Context): Int = screenWidth(context)

/** Counts [duration] seconds down in [scope], then runs [onComplete]. */
fun app.bridge.context.AppHolder.start(duration: Int, scope: kotlinx.coroutines.CoroutineScope, onTick: (Int) -> Unit, onComplete: () -> Unit) =
    startCountdown(duration, scope, onTick, null, onComplete)

/** The task-progress reward dialog's state: the level's coins, the ad views so far and the views a claim needs. */
class RewardViewModel : ViewModel() {
    val coinFlow = MutableStateFlow(0)
    val progressFlow = MutableStateFlow(0)
    val maxFlow = MutableStateFlow(0)
}

val WalletManager.progressCount: Int get() = getAdCount()

fun String?.parseProductEntry(): WalletItemData? = parseProductEntry(this)

typealias RewardAdShownEvent = WalletPlaceholder

fun reportEvent(name: String) = PelteZo.EventTracker.reportEvent(name)

inline fun <reified T> eventbus.EventBusCore.subscribe(
    owner: androidx.lifecycle.LifecycleOwner,
    observeState: androidx.lifecycle.Lifecycle.State,
    launchDispatcher: kotlinx.coroutines.CoroutineDispatcher,
    noinline onReceived: (T) -> Unit
): kotlinx.coroutines.Job = observeEvent(owner, T::class.java.name, observeState, launchDispatcher, false, onReceived)

/** A load listener in the form the reward dialog overrides: success and failure under these names. */
interface AdLoadSuccessListener : ads.loader.AdLoadListener {
    override fun onAdLoaded(adFlyweight: ad.cache.FlyweightAd2) = onAdLoadSuccess(adFlyweight)
    fun onAdLoadSuccess(adFlyweight: ad.cache.FlyweightAd2) {}
    override fun onAdError() = onAdLoadFail()
    fun onAdLoadFail() {}
}

fun ads.loader.AdLoader.loadAd(slotId: Int, adLoadListener: AdLoadSuccessListener?, scope: kotlinx.coroutines.CoroutineScope) =
    loadAd(slotId, 0, 0, adLoadListener, scope)
fun ads.loader.AdLoader.requestAd(slotId: Int, width: Int, height: Int, adLoadListener: ads.loader.AdLoadListener?, scope: kotlinx.coroutines.CoroutineScope) =
    loadAd(slotId, width, height, adLoadListener, scope)
fun ads.loader.AdLoader.refreshAd(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)

/** The ad layer renders a loaded ad at its container's size: nothing to resize ahead. */
fun ads.loader.AdLoader.resizeAd(width: Int, height: Int) = Unit

fun app.bridge.context.AppHolder.startCountdown(seconds: Int, scope: kotlinx.coroutines.CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit) =
    startCountdown(seconds, scope, onTick, null, onFinish)

/** The loading indicator turns while the dialog's ad loads. */
fun android.widget.ProgressBar.startLoading() {
    isIndeterminate = true
}

/** The loader reached as AdLoader.MarketingManager.getInstance(); show(slot) readies the slot's ad for the next show. */
fun ads.loader.AdLoader.getInstance(): ads.loader.AdLoader = this
fun ads.loader.AdLoader.show(slotId: Int) = preload(slotId)
