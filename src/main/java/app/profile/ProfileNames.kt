package app.profile

import account.AccountManager
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.account.UserInfoManager
import app.bridge.device.DeviceInfo
import app.promo.ui.SliderDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

// The profile's helpers under the names it calls them by

typealias LevelStatus = LevelStatusDialog

internal fun AccountManager.isLoggedIn(): Boolean = UserInfoManager.isLoggedIn()

/** When the device last started, in milliseconds since the epoch. */
internal fun DeviceInfo.getBootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

/** Loads the slot's ad for showing; the listener gets it and shows it. */
internal fun AdLoader.show(slotId: Int, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) =
    showAd(slotId, listener = listener, scope = scope)

internal fun AdLoader.requestSlot(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)

internal fun FlyweightAd2.showIn(activity: Activity, parent: ViewGroup, listener: AdEventListener?) = show(activity, parent, listener)

internal fun SliderDialog.setOnConfirmCallback(callback: () -> Unit) {
    onConfirmCallback = callback
}
