package app.ad.dialog

import ad.cache.AdEventListener
import ads.loader.AdLoader
import android.view.ViewGroup
import app.bridge.context.AppHolder
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.GlobalScope

// The ad layer's and helpers' members under the names and argument names this package's dialogs call them by

/** AppHolder's countdown in the named form (duration, lifecycleScope or lifecycle, onTick, onFinish). */
fun AppHolder.startCountdown(
    duration: Int,
    onTick: (Int) -> Unit,
    onFinish: (() -> Unit)? = null,
    lifecycleScope: LifecycleCoroutineScope? = null,
    lifecycle: LifecycleCoroutineScope? = null,
) = startCountdown(duration, lifecycleScope ?: lifecycle ?: GlobalScope, onTick, null, onFinish)

fun AdLoader.reloadAd(slotId: Int, adWidth: Int = 0) = preload(slotId, adWidth)

val app.base.ActivityTracker.Companion.instanceLazy: app.base.ActivityTracker get() = instance
fun app.base.ActivityTracker.Companion.get(): app.base.ActivityTracker = instance

/** Loads the novice reward video (slot 2001) for a dialog's ad container. */
fun androidx.lifecycle.LifecycleOwner.loadRewardAdNew(container: ViewGroup, listener: ads.loader.AdLoadListener) =
    AdLoader.instance.loadAd(2001, container.width, 0, listener, lifecycleScope)

/** A load listener in the form the pulsing reward dialog overrides: the failure as onLoadFail. */
interface AdListener : ads.loader.AdLoadListener {
    override fun onAdLoadError() = onLoadFail()
    fun onLoadFail() {}
}

/** An ad event listener in the form the pulsing reward dialog overrides: close without values, errors as onShowFail. */
interface AdShowListener : AdEventListener {
    override fun onAdClick() {}
    override fun onAdError(adError: ads.error.ApiError) = onShowFail(adError)
    fun onShowFail(adError: ads.error.ApiError) {}
    override fun onAdClose(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) = onAdClose()
    fun onAdClose() {}
}

/** The loader's calls as reached through AdManager.AdLoader: a slot by its config key, and the next slot's preload. */
fun AdLoader.Companion.loadAd(adConfigKey: Int, listener: ads.loader.AdLoadListener?, scope: kotlinx.coroutines.CoroutineScope) =
    instance.loadAd(adConfigKey, 0, 0, listener, scope)
fun AdLoader.Companion.reportAdEvent(slotId: Int, adWidth: Int = 0) = instance.preload(slotId, adWidth)

/** The factory's config, and its reward coins and coins per unit of money, as the novice dialogs read them. */
val config.AppConfig.instance: config.AppConfig get() = this
val app.base.Counters.coins: Int get() = unread
val app.base.Counters.rate: Int get() = version

/** The next slot's preload and the named load, as the novice reward dialog and its callbacks call them. */
fun AdLoader.logAdEvent(slotId: Int, adWidth: Int = 0) = preload(slotId, adWidth)
fun AdLoader.track(slotId: Int, adWidth: Int = 0) = preload(slotId, adWidth)
fun AdLoader.requestAd(slotId: Int, adWidth: Int) = preload(slotId, adWidth)
fun AdLoader.load(slotId: Int, callback: ads.loader.AdLoadListener?, scope: kotlinx.coroutines.CoroutineScope = GlobalScope) =
    loadAd(slotId, 0, 0, callback, scope)

/** An ad's show in the named form (activity, container, callback), and under the name doShow. */
fun ad.cache.FlyweightAd2.show(activity: android.app.Activity, container: ViewGroup, callback: AdEventListener?) =
    show(activity, container, callback)
fun ad.cache.FlyweightAd2.doShow(activity: android.app.Activity, container: ViewGroup, callback: AdEventListener?) =
    show(activity, container, callback)

/** A loaded ad's bid price. */
val ad.cache.FlyweightAd.price: Int get() = getPrice()

/** The activity in front, reached through AppContext.getInstance(). */
fun app.base.AppContext.Companion.getInstance(): app.base.ActivityTracker = app.base.ActivityTracker.instance

/** The config's reward amount in cents (rawValue); the ad floor in units of 10,000 (baseValue) as the novice dialog reads it. */
val app.base.ConfigManager.config: app.base.Counters get() = getConfigOrDefault()
val app.base.Counters.rawValue: Int get() = unread
val app.base.ConfigManager.adConfig: app.base.Counters? get() = getCachedConfig()?.counters
val app.base.Counters.baseValue: Int get() = total

fun AppHolder.makeInvisible(view: android.view.View?) = app.bridge.context.ViewUtils.makeInvisible(view)

/** The novice dialog's animation and delay lengths (ms). */
object AnimationConstants {
    const val FADE_DURATION_LONG = 500L
}

object DelayConstants {
    const val DEFAULT_DELAY = 1000L
}

/** The suspending load callback under the name the novice reward dialog builds it by. */
typealias NoviceAdLoadCallback = AdLoadSuspendCallback

/** The novice dialog's helpers: its amount-reveal chain, loading dialog, config amount and the server task. */
typealias NoviceRewardAnimatorListener = ChainedAnimatorListener
fun AdDialogInitializer(): app.base.BaseBindingDialogFragment<*> = AdProvider()
val app.base.AppContext.Companion.configOrDefault: app.base.Counters get() = app.base.ConfigManager.getConfigOrDefault()
val app.base.Counters.coinCount: Int get() = unread
fun NumberTextView.setCount(text: CharSequence, animate: Boolean) = setText(text, animate)
fun android.widget.TextView.showNumber(number: String) { text = number }
fun com.airbnb.lottie.LottieAnimationView.playEffect() = playAnimation()

fun app.task.ServerTaskManager.reportResult(isSuccess: Boolean, isCompeted: Boolean) =
    app.task.TaskManagerImpl.reportResult(isSuccess, isCompeted)
val app.task.ServerTaskManager.serverTask: app.task.TaskManager get() = app.task.TaskManagerImpl.getServerTaskManager()
fun app.task.TaskManager.record(taskPosition: String, params: server.task.ServerTaskParams?) = startTask(taskPosition, params)

fun AdLoader.Companion.loader(): AdLoader = instance
fun AdLoader.load(slotId: Int, adWidth: Int, adHeight: Int, listener: ads.loader.AdLoadListener?, lifecycleOwner: kotlinx.coroutines.CoroutineScope) =
    loadAd(slotId, adWidth, adHeight, listener, lifecycleOwner)
fun AdLoader.requestAd(slotId: Int, lifecycleOwner: kotlinx.coroutines.CoroutineScope, listener: ads.loader.AdLoadListener?) =
    loadAd(slotId, 0, 0, listener, lifecycleOwner)

/** AppHolder's countdown in the named form (durationSeconds, scope, onProgress, onComplete). */
fun AppHolder.startCountdown(durationSeconds: Int, onProgress: (Int) -> Unit, onComplete: () -> Unit, scope: kotlinx.coroutines.CoroutineScope) =
    startCountdown(durationSeconds, scope, onProgress, null, onComplete)

/** The reward dialog's calls: the coin amount shown, the next slots' preloads, the named load and the ad's image. */
val app.base.Counters.shown: Int get() = unread
fun AdLoader.report(slotId: Int) = preload(slotId)
fun AdLoader.setAdOption(slotId: Int, adWidth: Int = 0) = preload(slotId, adWidth)
fun AdLoader.loadAd(slotId: Int, callback: ads.loader.AdLoadListener?, scope: kotlinx.coroutines.CoroutineScope) =
    loadAd(slotId, 0, 0, callback, scope)

/** The in-app ads carry their image with them: there is nothing more to fetch before the ad page shows them. */
fun ad.cache.FlyweightAd2.loadImage() {}

/** The Lottie view's assets folder and animation file under the names the ad loading dialog sets them by. */
fun com.airbnb.lottie.LottieAnimationView.setImagesFolder(folder: String) = setImageAssetsFolder(folder)
fun com.airbnb.lottie.LottieAnimationView.setAnimationPath(assetName: String) = setAnimation(assetName)
