package app.ad.dialog

import ad.cache.FlyweightAd2
import app.bridge.context.AppHolder
import kotlinx.coroutines.CoroutineScope

// The novice overlay dialog and its parts under the names its split pieces use
typealias NoviceAdDialog = NoviceOverlayDialog
typealias PopupAdFragment = NoviceOverlayDialog
typealias DialogAdListener = NoviceOverlayDialog.DialogAdListener
typealias CoreViewProvider = AdProvider

/** The overlay's delayed ad display, as the dialog launches it. */
suspend fun DelayedAdDisplay(adFlyweight: FlyweightAd2, dialog: NoviceOverlayDialog) = dialog.delayedAdDisplay(adFlyweight)

/** AppHolder's countdown in the named form the overlay ad listener uses (seconds, scope, onTick, onTimeout). */
fun AppHolder.startCountdown(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onTimeout: () -> Unit) =
    startCountdown(seconds, scope, onTick, null, onTimeout)

/** The overlay's amount view takes its text as the number view does. */
fun NumberTextView.setProgressText(text: CharSequence, animate: Boolean) = setText(text, animate)

/** The loader's calls in the named and positional forms the reward-ad fragment uses. */
fun ads.loader.AdLoader.loadAd(slotId: Int, lifecycleScope: CoroutineScope, listener: ads.loader.AdLoadListener?) =
    loadAd(slotId, 0, 0, listener, lifecycleScope)
fun ads.loader.AdLoader.requestAd(slotId: Int, width: Int, height: Int, listener: ads.loader.AdLoadListener?, scope: CoroutineScope) =
    loadAd(slotId, width, height, listener, scope)
fun ads.loader.AdLoader.loadExpressAd(slotId: Int, width: Int, height: Int, listener: ads.loader.AdLoadListener?, scope: CoroutineScope) =
    loadAd(slotId, width, height, listener, scope)

/** The coin event's task name and coins under the names the reward-ad fragment reads them by. */
val events.CoinEvent.taskId: String get() = name
val events.CoinEvent.bonusCash: Int get() = position

// The loader, tracker, task manager and wallet under the names the ad dialogs of this package call them by
fun ads.loader.AdLoader.trackAdSlot(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = preload(slotId, adWidth, adHeight)
fun ads.loader.AdLoader.isAllowed(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)
fun ads.loader.AdLoader.loadOverlayAd(slotId: Int, listener: ads.loader.AdLoadListener?, scope: CoroutineScope) =
    loadAd(slotId, 0, 0, listener, scope)
fun ads.loader.AdLoader.loadNextAd(slotId: Int) = preload(slotId)
fun ads.loader.AdLoader.clearAd(slotId: Int) = cancel(slotId)
fun PelteZo.EventTracker.reportLoadSuccessEvent(vararg parts: Any?) = reportLoadSuccess(*parts)
operator fun app.base.ActivityTracker.invoke(): app.base.ActivityTracker = this
fun app.task.TaskManagerImpl.getServerTask(): app.task.TaskManager = getServerTaskManager()
fun app.task.TaskManagerImpl.taskExecutor(): app.task.TaskManager = this
fun app.task.TaskManagerImpl.taskEventBus(): app.task.TaskEventBus = app.task.TaskEventBus
val local.LocalTaskManager.progress: Float get() = getProgress()
var app.reward2.WalletManager.lastTime: Long
    get() = getLastTime()
    set(value) = setLastTime(value)
fun ads.error.AdErrors.reportFailure(text: String, key: String, toast: app.bridge.context.ToastHelper) = notice.Notices.show(text, key, toast)
