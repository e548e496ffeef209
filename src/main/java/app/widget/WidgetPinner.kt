/*
 * A single instance, reached through getInstance, asks the launcher to pin the widget only when
 * the config mode is 1, the system is Android O or later, and pinning is supported.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import app.base.WidgetConfig

/** Asks the launcher to place the [ActionWidget] when the app config switches the widget on (mode 1). */
class WidgetPinner private constructor() {

    fun requestPinWidget(context: Context, config: WidgetConfig?) {
        if (config == null || config.mode != 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = AppWidgetManager.getInstance(context) ?: return
        val provider = ComponentName(context, ActionWidget::class.java)
        // Pinning is requested only while no instance of the widget is placed, so an existing
        // widget gets no second prompt.
        if (manager.isRequestPinAppWidgetSupported && manager.getAppWidgetIds(provider).isEmpty()) {
            manager.requestPinAppWidget(provider, null, null)
        }
    }

    companion object {
        private val shared by lazy { WidgetPinner() }

        @JvmStatic
        fun getInstance(): WidgetPinner = shared
    }
}
