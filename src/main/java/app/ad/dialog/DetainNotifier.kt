/*
 * Shows one high-priority custom notification and then vibrates the device, but only when the
 * build flavor equals one of a set of decoded names. The flavor also picks the RemoteViews layout
 * that fills the notification. Two of those layouts also show a ratio that setRatioText computes
 * from the config. Tracker gets one event on entry and one more saying whether notifications are
 * enabled. Tapping the layout root launches the app's launcher action, with an extra that records
 * the flavor.
 */
package app.ad.dialog

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.base.ConfigManager as AppContext
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.buildFlavor
import strings.StringDecoder
import app.ad.dialog.Tracker

/**
 * 挽留通知显示
 */
object DetainNotifier {

    /**
     * The channel created on API 26+ and the builder both use this id, so they must match for the
     * channel's importance and vibration to apply.
     */
    @JvmField
    val CHANNEL_ID: String = StringDecoder.decode("", "")
    @JvmField
    val CHANNEL_NAME: String = StringDecoder.decode("", "")
    /**
     * The id is fixed, so each call replaces the notification posted by the previous call rather
     * than adding another.
     */
    const val NOTIFICATION_ID = 1

    fun showNotification(context: Context) {
        // A flavor outside this list returns at once, with no tracking, notification or vibration.
        if (buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "") ||
            buildFlavor == StringDecoder.decode("", "")
        ) {

            Tracker.reportEvent(StringDecoder.decode("", ""))
            val notificationManager = context.getSystemService(StringDecoder.decode("", "")) as NotificationManager
            // The enabled state is only reported; the notification is still built and posted when
            // notifications are disabled.
            if (notificationManager.areNotificationsEnabled()) {
                Tracker.reportEvent(StringDecoder.decode("", ""))
            } else {
                Tracker.reportEvent(StringDecoder.decode("", ""))
            }
            val packageName = context.packageName
            // This stays null when no branch matches or the style is not 1 to 3; setContent then
            // gets null and no click intent is attached.
            var remoteViewLarge: RemoteViews? = null

            when (buildFlavor) {
                StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "") -> {
                    remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_shared)
                }

                StringDecoder.decode("", ""), StringDecoder.decode("", "") -> {
                    // 按样式选择布局
                    when (SplashPrefs.getStyle()) {
                        1 -> remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_style_one)
                        2 -> remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_style_two)
                        3 -> remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_style_three)
                    }
                }

                StringDecoder.decode("", "") -> {
                    remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_plain)
                }

                StringDecoder.decode("", "") -> {
                    remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_basic)
                }

                StringDecoder.decode("", "") -> {
                    remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_simple)
                }

                StringDecoder.decode("", "") -> {
                    remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_ratio)
                    setRatioText(remoteViewLarge)
                }

                StringDecoder.decode("", "") -> {
                    remoteViewLarge = RemoteViews(packageName, R.layout.notification_detain_ratio_alt)
                    setRatioText(remoteViewLarge)
                }

                else -> {}
            }

            val newIntent = Intent(IntentActions.ActionBuilder.buildAction(context.packageName, ".action.LAUNCHER")).setPackage(context.packageName)
            newIntent.putExtra(StringDecoder.decode("", ""), "novice_detain_notification_${buildFlavor}")
            // Elapsed milliseconds truncated to Int give a request code that differs between
            // calls, so an earlier PendingIntent is not reused; the truncation may wrap to a
            // negative value.
            val requestCodeNew = SystemClock.elapsedRealtime().toInt()
            // FLAG_IMMUTABLE exists only from API 23, so older versions fall back to
            // FLAG_UPDATE_CURRENT.
            val flagsNew = if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

            // Only the view with id detain_root gets a click handler; other views in the layout
            // have none.
            remoteViewLarge?.setOnClickPendingIntent(R.id.detain_root, PendingIntent.getActivity(context, requestCodeNew, newIntent, flagsNew))

            if (Build.VERSION.SDK_INT >= 26) {
                // Creating a channel whose id already exists keeps any settings the user has
                // changed, so it is fine to run this on every show.
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                // Pattern 0, 500, 500, 500 means start at once, vibrate 500 ms, pause 500 ms, then
                // vibrate 500 ms.
                channel.vibrationPattern = longArrayOf(0, 500, 500, 500)
                notificationManager.createNotificationChannel(channel)
            }

            // Priority, vibrate and default sound take effect only below API 26, where there are
            // no channels; the timeout removes the notification after 5000 ms, and auto-cancel
            // removes it when tapped.
            val nb = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContent(remoteViewLarge)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(longArrayOf(0, 500, 500, 500))
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setTimeoutAfter(5000)
                .setAutoCancel(true)

            val notificationManager1 = context.getSystemService(StringDecoder.decode("", "")) as NotificationManager
            notificationManager1.notify(NOTIFICATION_ID, nb.build())
            val vibrator = context.getSystemService(StringDecoder.decode("", "")) as Vibrator
            if (Build.VERSION.SDK_INT >= 26) {
                // A repeat index of -1 plays the waveform once; this direct vibration is separate
                // from any vibration the channel itself triggers.
                vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 500, 500, 500), -1))
            } else {
                vibrator.vibrate(longArrayOf(0, 500, 500, 500), -1)
            }
        }
    }

    // 显示配置中的比例文本
    fun setRatioText(remoteViewLarge: RemoteViews) {
        // This is float division, so numerator 1 and denominator 4 give 0.25, shown as "0.25"; a
        // zero denominator gives Infinity or NaN instead of throwing.
        val ratio = AppContext.getConfigOrDefault().numerator.toFloat() / AppContext.getConfigOrDefault().denominator
        remoteViewLarge.setTextViewText(R.id.ratio_text, ratio.toString())
    }
}
