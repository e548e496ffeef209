package app.promo.ui

import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.base.ActivityCallback
import app.base.BaseBindingDialogFragment
import app.reward2.WalletManager
import events.CoinEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

// The task reward dialog's helpers and names as RewardAdDialog2 and its coroutines call them

/** The binding of the task reward dialog (layout reward_task_dialog). */
typealias AdSessionStore = neo.android.ctscroge.tjb.databinding.RewardTaskDialogBinding

typealias TitleSpan = FirstSpan
typealias HintSpan = SecondSpan
typealias CoinResultCallback = CoinAdLoadListener

/** The ad tasks done so far (the wallet's ad count), under the names the task dialog reads it by. */
fun WalletManager.getWatchCount(): Int = getAdCount()
fun WalletManager.getProgressCount(): Int = getAdCount()
fun WalletManager.getCompletedCount(): Int = getAdCount()

/** The coins a coin event grants. */
val CoinEvent.amount: Int get() = position
val CoinEvent.coins: Int get() = position

fun AdLoader.isAdCached(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)
fun AdLoader.requestAd(slotId: Int, listener: AdLoadListener?, scope: CoroutineScope = GlobalScope) =
    loadAd(slotId, 0, 0, listener, scope)
fun AdLoader.loadAd(slotId: Int, owner: AdLoadListener?, scope: CoroutineScope = GlobalScope) =
    loadAd(slotId, 0, 0, owner, scope)

/** The dismiss callback handed from one dialog to the next. */
fun BaseBindingDialogFragment<*>.getAdController(): ActivityCallback? = dismissListener
fun BaseBindingDialogFragment<*>.setOnDismissListener(listener: ActivityCallback?) = setOnDialogDismissListener(listener)

// RewardAdDialog2's coroutines in the call form the dialog uses
suspend fun ProgressUpdater(dialog: RewardAdDialog2) = dialog.updateProgress()
fun SubmitCoinsCoroutine(coinNum: Int, dialog: RewardAdDialog2) = dialog.submitCoins(coinNum)

fun RewardAdDialog2.isNovice(): Boolean = novice
fun RewardAdDialog2.onWindowFocusChanged(hasFocus: Boolean) = setFocused(hasFocus)

/** The task manager reached as ServerTaskManager.instance. */
val app.task.ServerTaskManager.instance: app.task.TaskManagerImpl get() = shared
