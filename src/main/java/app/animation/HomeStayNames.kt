package app.animation

import app.base.ConfigManager
import app.base.ConfigSnapshot
import app.bridge.context.AppHolder
import app.bridge.context.startOfDay

// The idle-time ad view's helpers under the names it calls them by

internal fun AppHolder.startOfDay(time: Long): Long = time.startOfDay()

internal val ConfigManager.cachedConfig: ConfigSnapshot? get() = getCachedConfig()

/** The server's refresh interval, in milliseconds: how long the screen stays idle before the ad shows. */
internal val ConfigSnapshot.value: Long? get() = refresh?.interval?.toLong()
