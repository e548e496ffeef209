/*
 * Base LifecycleService that builds the parts of a persistent, silent notification. It makes a
 * builder with maximum priority that is ongoing and not auto-cancelled, and a high-importance
 * channel. Subclasses set the channel id and name by overriding the open getters that both parts
 * read.
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import strings.StringDecoder

open class NotificationService : LifecycleService() {
    open fun getNotificationId() = 6111

    open fun getChannelId() = StringDecoder.decode("", "")

    open fun getChannelName() = StringDecoder.decode("", "")

    fun createNotificationBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(this, getChannelId())
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setOngoing(true)
        builder.setGroupSummary(false)
        builder.setAutoCancel(false)
        builder.setVibrate(longArrayOf(0L))
        builder.setSound(null)
        return builder
    }

    /**
     * Callers must check for API 26 or later first, as ForegroundService does.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(): NotificationChannel {
        val channel = NotificationChannel(
            getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = ""
        channel.vibrationPattern = longArrayOf(0L)
        channel.setSound(null, null)
        // Vibration is enabled, but the pattern is a single zero entry, matching the builder's
        // setVibrate.
        channel.enableVibration(true)
        return channel
    }

}
