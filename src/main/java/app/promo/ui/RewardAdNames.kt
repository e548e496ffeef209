package app.promo.ui

import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.task.TaskManagerImpl
import display.WindowUtils
import events.CoinEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/** A load listener in the form the promo reward dialog overrides: the failure as onLoadFailed. */
interface RewardLoadListener : AdLoadListener {
    override fun onAdError() = onLoadFailed()
    fun onLoadFailed() {}
}

// The loader's calls under the names the promo reward dialog uses
fun AdLoader.loadDefault(slotId: Int) = preload(slotId)
fun AdLoader.loadReward(slotId: Int, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) =
    loadAd(slotId, 0, 0, listener, scope)
fun AdLoader.show(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)

/** Coins as the amount the dialog shows (the task manager's rate). */
fun TaskManagerImpl.progressFor(coins: Float): Float = rates.calculateRatio(this, coins)

/** The task a coin event is for, as the task dialogs compare it. */
val CoinEvent.taskPosition: String get() = name

fun trackEvent(name: String) = PelteZo.EventTracker.trackEvent(name)
fun WindowUtils.setFlag(activity: android.app.Activity, on: Boolean) = setWindowFlag(activity, on)
