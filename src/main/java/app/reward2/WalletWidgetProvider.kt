/*
 * Runs the wallet home-screen widget. Its lifecycle callbacks only log, while onUpdate and a
 * matching broadcast in onReceive both render the widget through buildRemoteViews.
 * refreshAllWidgets looks up every widget id bound to this provider and pushes fresh views, so
 * other code can redraw the widgets without waiting for the system's update cycle. The views carry
 * a tap action that opens an activity, and they set one property of the content view to 0.
 */
package app.reward2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import com.app.mobile.ui.core.R
import strings.StringDecoder
import events.EventNames

class WalletWidgetProvider : AppWidgetProvider() {
    val tag = StringDecoder.decode("", "")
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i(tag, StringDecoder.decode("", ""))
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i(tag, StringDecoder.decode("", ""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(tag, StringDecoder.decode("", ""))
        // The refresh runs before super.onReceive, which still dispatches the standard widget
        // broadcasts to the callbacks below.
        if (StringDecoder.decode("", "") == intent?.action) {
            val extras = intent.extras
            Log.i(tag, "Extras size: " + extras?.size())
            refreshAllWidgets(context)
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.i(tag, StringDecoder.decode("", ""))
        if (appWidgetIds != null) {
            for (i in appWidgetIds) {
                appWidgetManager?.updateAppWidget(i, buildRemoteViews(i, context))
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.i(tag, "$appWidgetId 小部件选项更新")
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            Log.i(tag, "$appWidgetId 小部件被删除")
        }
    }

    companion object {
        fun refreshAllWidgets(context: Context?) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The !! makes a null context throw here before any widget is updated.
            val componentName = ComponentName(context!!, WalletWidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            if (appWidgetIds != null) {
                for (id in appWidgetIds) {
                    // The ComponentName overload applies the views to every instance of this
                    // provider, and buildRemoteViews ignores the id, so each pass pushes identical
                    // views.
                    appWidgetManager.updateAppWidget(componentName, buildRemoteViews(id, context))
                }
            }
        }

        // A tap on the widget fires the app's ".action.LAUNCHER" action
        fun buildRemoteViews(appWidgetId: Int, context: Context?): RemoteViews {
            val fallbackIntent = Intent(EventNames.EventNameBuilder.build(context?.packageName, ".action.LAUNCHER"))
            // FLAG_IMMUTABLE keeps the intent fixed, and request code 0 with an equal intent means
            // every widget shares one PendingIntent.
            val pendingIntent = PendingIntent.getActivity(context, 0, fallbackIntent, PendingIntent.FLAG_IMMUTABLE)
            val remoteViews = RemoteViews(context?.packageName, R.layout.widget_wallet)
            remoteViews.setOnClickPendingIntent(R.id.widget_root, pendingIntent)
            // setInt calls the named method on widget_content with argument 0 when the views are
            // applied.
            remoteViews.setInt(R.id.widget_content, StringDecoder.decode("", ""), 0)
            return remoteViews
        }
    }
}
