package app.splash

import android.app.Activity
import androidx.lifecycle.ApplicationLifecycleObserver
import ads.loader.AdLoader
import app.bridge.device.DeviceInfo
import app.bridge.device.DeviceState
import display.WindowUtils
import logging.Logger

// The simple splash's helpers under the names it calls them by

internal fun AdLoader.Companion.get(): AdLoader = instance

/** Has the next slot's ad loading while this one shows (the exit page that follows shows slot 1020). */
internal fun AdLoader.report(slotId: Int) = preload(slotId)

/** Notes this device under the given tag in the log. */
internal fun DeviceInfo.record(tag: String) = Logger.log(tag + DeviceState.getModel())

/** A launch is a first one until the app has been in the background. */
internal fun DeviceInfo.isFirstLaunch(): Boolean = ApplicationLifecycleObserver.isColdLaunch()

internal fun WindowUtils.setSystemBar(activity: Activity, color: Int, darkIcons: Boolean) =
    setStatusBarColor(activity, color, darkIcons)
