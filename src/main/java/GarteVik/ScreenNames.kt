package GarteVik

import android.app.Activity
import android.content.Context
import app.bridge.context.AppHolder
import app.bridge.context.AppUtils
import app.bridge.device.DeviceInfo
import app.bridge.device.DeviceState
import app.browser.TitleBarView
import display.WindowUtils

// The about and exit screens' helpers under the names these screens call them by

/** The top bar's back button closes the screen. */
internal fun TitleBarView.setup() = initStatusBar()

internal fun TitleBarView.fitStatusBar() = initStatusBar()

/** The screen draws under a transparent status bar (its top bar keeps below it). */
internal fun WindowUtils.setStatusBarTransparent(activity: Activity, color: Int, darkIcons: Boolean) =
    setTransparent(activity, darkIcons)

/** When this process started, for the device dialog. */
internal fun DeviceInfo.timestamp(): Long = uptime

/** The device's id, for the device dialog. */
internal fun DeviceState.status(): String = getDeviceId()

internal val AppHolder.AppUtils: AppUtils get() = app.bridge.context.AppUtils

/** Opens this app's own launcher screen. */
internal fun AppUtils.launchApp(context: Context) = launchApp(context.packageName, context)
