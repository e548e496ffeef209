/*
 * Runs as a foreground service whose ongoing notification uses a custom RemoteViews layout with
 * two tap targets. One tap target starts the activity for the package's LAUNCHER action, and the
 * other sends an intent back to this service. onCreate posts the notification, and onStartCommand
 * posts it again once more than 5 * 1000 server-time units have passed since lastShownTime. When
 * the incoming intent's extra matches the expected value, the service leaves the foreground,
 * removes the notification and tracks a click.
 */
package app.notify

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews

import com.app.mobile.ui.core.R

import strings.StringDecoder
import servertime.TimeSync as TimeManager
import PelteZo.EventTracker

class ForegroundService : NotificationService() {
    @JvmField
    var lastShownTime = 0L

    fun showForegroundNotification() {
        val manager =
            getSystemService(StringDecoder.decode("", "")) as NotificationManager
        val builder = createNotificationBuilder()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel must exist before posting on API 26 and later; creating it again with
            // the same id does not add a second channel.
            manager.createNotificationChannel(createNotificationChannel())
        }
        builder.setSmallIcon(R.mipmap.A121zAzz9zz)
        val remoteView = RemoteViews(packageName, R.layout.Dy355y9yyDy)
        val intentL = Intent("${packageName}.action.LAUNCHER").setPackage(packageName)
        intentL.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intentL.addCategory(StringDecoder.decode("", ""))
        intentL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_IMMUTABLE exists only from API 23, so older devices fall back to
        // FLAG_UPDATE_CURRENT.
        val flag = if (android.os.Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent(this, ForegroundService::class.java)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // Request codes come from elapsedRealtime, so each post builds new PendingIntents instead
        // of matching ones made earlier.
        remoteView.setOnClickPendingIntent(R.id.JzzzzJ7301z,
            PendingIntent.getActivity(this, SystemClock.elapsedRealtime().toInt(), intentL, flag)
        )
        remoteView.setOnClickPendingIntent(R.id.GkkkkkG5145,
            PendingIntent.getService(
                this, SystemClock.elapsedRealtime().toInt(), intent, flag
            )
        )
        builder.setContent(remoteView)
        // Uses the literal 6111 rather than getNotificationId, so overriding that method does not
        // change this id.
        startForeground(6111, builder.build())
        lastShownTime = TimeManager.getServerTime()
        EventTracker.trackShow(StringDecoder.decode("", ""))
    }

    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (TimeManager.getServerTime() - lastShownTime > 5 * 1000) {
            showForegroundNotification()
        }
        // 处理意图（用来判断是从notification来的动作还是正常action）
        when (intent?.getStringExtra(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "") -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                EventTracker.trackClick(StringDecoder.decode("", ""))
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

}
