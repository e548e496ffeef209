package app.promo.ui

import NortaNia.ViewAnimations
import ad.cache.AdEventListener
import ad.cache.ArgChecker
import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.AdDialogUtils
import app.bridge.context.AppHolder
import app.bridge.context.ToastHelper
import app.reward2.WithdrawItem
import app.task.TaskCounter
import app.task.TaskManagerImpl
import dialogbinding.RewardAdDialogBinding
import eventbus.EventBusCore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import server.task.AdRecords
import server.task.ServerTaskParams

// The names the coin dialogs (ActivityHolder2, RewardAdDialog3, RewardVideoDialog) and the task reward dialog's
// animation pieces call, on the members that hold them

/** The task reward dialog's binding, as its animation listeners reach it. */
internal fun RewardAdDialogFragment.accessBinding(): RewardAdDialogBinding = binding

/** The revealed button's highlight: it grows and shrinks back, over and over. */
internal fun RewardAdDialogFragment.createHighlightAnimator(): Animator = ViewAnimations.createGrowAnimator(binding.revealButton)

/** Adds a task's coins to the coin dialog's count; when the count has pulsed, the coin layer pops in. */
internal fun ActivityHolder2.updateCoins(coins: Int) {
    coinNum += coins
    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
        duration = 300
        addUpdateListener {
            binding.counterText.scaleX = it.animatedValue as Float
            binding.counterText.scaleY = it.animatedValue as Float
        }
        addListener(CoinCountEndListener(this@updateCoins))
    }.start()
}

/** The coin dialog's delayed step after its task's coins came in. */
internal fun ActivityHolder2.DelayedTextCoroutine(scope: CoroutineScope, event: events.CoinEvent) = showTaskCompleted(event)

/** An ad event listener in the form the coin dialog overrides: the ad's report also as onServerRewardResult. */
interface ServerRewardListener : AdEventListener {
    override fun onAdReport(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {
        super.onAdReport(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
        onServerRewardResult(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    }

    fun onServerRewardResult(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {}
}

/** The bus's observe in the forms the coin dialogs call it: the event type from the type argument, or under their names. */
internal inline fun <reified T> EventBusCore.subscribe(
    owner: LifecycleOwner, state: Lifecycle.State, dispatcher: CoroutineDispatcher, noinline onReceived: (T) -> Unit
): Job = observeEvent(owner, T::class.java.name, state, dispatcher, false, onReceived)

internal fun <T> EventBusCore.subscribe(
    subscriber: LifecycleOwner, eventType: String, minState: Lifecycle.State, context: CoroutineDispatcher,
    replayLast: Boolean, action1: (T) -> Unit
): Job = observeEvent(subscriber, eventType, minState, context, replayLast, action1)

/** Posts an event at once under its class name. */
internal fun EventBusCore.put(event: Any) = postEvent(event.javaClass.name, event, 0L)

// The loader and the loaded ad under the names and argument names the coin dialogs use
internal fun AdLoader.Companion.get(): AdLoader = instance
internal fun AdLoader.load(slotId: Int, width: Int, height: Int, listener: AdLoadListener?, scope: CoroutineScope) =
    loadAd(slotId, width, height, listener, scope)
internal fun AdLoader.preload(slotId: Int, width: Int, height: Int) = preload(slotId, width, height)
internal fun AdLoader.hasCachedAd(slotId: Int, adWidth: Int, adHeight: Int): Boolean = isReady(slotId, adWidth, adHeight)
internal fun FlyweightAd2.show(activity: Activity, container: ViewGroup, listener: AdEventListener?) =
    show(activity, container, listener)

/** A watched ad's values as the record its server task starts with. */
internal operator fun AdRecords.invoke(
    uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long
) = ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)

/** The 9-argument check of an ad's report values. */
internal fun ArgChecker.log(a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: String?, h: String?, i: String?) =
    checkArgs(a, b, c, d, e, f, g, h, i)

/** The task manager's progress conversion as the coin dialogs call it. */
internal fun TaskManagerImpl.targetProgress(coins: Float): Float = rates.calculateRatio(this, coins)
internal fun AnimationUtils.calculateProgress(taskCounter: TaskCounter, amount: Number): Float =
    calculateProgress(TaskManagerImpl, amount)

/** A withdraw level open to the coin dialog, and its coins. */
internal val WithdrawItem.available: Boolean get() = isAvailable
internal val WithdrawItem.points: Int get() = coin

internal fun AppHolder.getToast(): ToastHelper = ToastHelper
internal fun ToastHelper.error(text: String) = showText(text)
internal fun AdDialogUtils.showAdDialog(tag: String, fragmentManager: FragmentManager, dialog: BaseRewardDialog<*>) =
    dialog.show(fragmentManager, tag)
internal fun display.WindowUtils.lockOrientation(activity: Activity, on: Boolean) = setWindowFlag(activity, on)
