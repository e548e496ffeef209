/*
 * Runs as a started service; from Android 8 on it creates a low-importance notification channel
 * named after the app label and goes to the foreground with a notification showing the app icon.
 * START_STICKY asks the system to recreate it after killing it.
 */
package service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import strings.StringDecoder

/** The app's resident service that the splash starts; in the foreground it shows an ongoing notification. */
class CoreService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = StringDecoder.decode("", "").ifEmpty { packageName }
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(channelId, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_LOW))
            // The channel has to exist before this call on Android 8 and later, and
            // startForeground needs a non-zero notification id.
            startForeground(1, Notification.Builder(this, channelId).setSmallIcon(applicationInfo.icon).build())
        }
        return START_STICKY
    }
}
