package app.ad.dialog

import ads.loader.AdLoader
import app.base.AppContext
import app.base.ConfigManager
import app.base.Counters

// The config numbers under the names the dialogs read them by: ConfigManager's counters (amounts in cents)
val ConfigManager.configOrDefault: Counters get() = getConfigOrDefault()
val AppContext.Companion.config: Counters get() = ConfigManager.getConfigOrDefault()
val Counters.rewardCoins: Int get() = unread
val Counters.countdown: Int get() = unread
val Counters.coinsPerUnit: Int get() = version
val Counters.unit: Int get() = version

/** After a slot's cached ad is taken, the next one is loaded into the cache. */
fun AdLoader.markLoaded(slotId: Int) = preload(slotId)

/** Posted on the bus when the countdown dialog is closed. */
class CountdownClosedEvent

/** Posted on the bus to open the withdraw page. */
class WithdrawPage

/** The config as the factory's AppConfig loads it, under the property name the dialogs read. */
val config.AppConfig.configOrDefault: Counters get() = load()
val Counters.amount: Int get() = unread
val Counters.amountInCents: Int get() = unread
val Counters.count: Int get() = unread
val Counters.divisor: Int get() = version

/** Posted on the bus when the reward went to the wallet. */
class WalletRewardPlaceholder

/** The loader's calls in the named form some dialogs use (adType, width, height, listener, scope). */
fun AdLoader.loadAd(
    adType: Int,
    width: Int = 0,
    height: Int = 0,
    listener: ads.loader.AdLoadListener? = null,
    scope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.GlobalScope,
) = loadAd(adType, width, height, listener, scope)

fun AdLoader.preload(adType: Int, width: Int = 0, height: Int = 0) = preload(adType, width, height)

/** The countdown of AppHolder in the named form (seconds, scope, onTick, onFinish). */
fun app.bridge.context.AppHolder.startCountdown(
    seconds: Int,
    scope: kotlinx.coroutines.CoroutineScope,
    onTick: (Int) -> Unit,
    onFinish: (() -> Unit)? = null,
) = startCountdown(seconds, scope, onTick, null, onFinish)

/** The config cache, reached as AppContext.instance. */
val AppContext.Companion.instance: ConfigManager get() = ConfigManager

/** The loader reached as AdManager.get(), and its express-ad load. */
fun AdLoader.Companion.get(): AdLoader = getInstance()
fun AdLoader.loadExpress(
    slotId: Int,
    width: Int,
    height: Int,
    listener: ads.loader.AdLoadListener?,
    scope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.GlobalScope,
) = loadAd(slotId, width, height, listener, scope)

/** The loaded ad's show() under the name some dialogs call it by. */
fun ad.cache.FlyweightAd2.showIn(activity: android.app.Activity, container: android.view.ViewGroup, listener: ad.cache.AdEventListener?) =
    show(activity, container, listener)

/** Shows a view (View.VISIBLE). */
fun android.view.View.show() { visibility = android.view.View.VISIBLE }

/** Event and action names joined from their parts. */
object ActionBuilder {
    @JvmStatic fun build(vararg parts: Any?): String = events.EventNameBuilder.build(*parts)
}

/** Posted on the bus when the ad splash screen closes. */
class SplashEvent

/** A dialog's event prefix in the property form the dialogs read it by. */
val app.base.BaseBindingDialogFragment<*>.eventPrefix: String get() = getEventPrefix()
