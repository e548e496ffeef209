package app.widget

import android.content.Context
import storage.MMKVStore
import storage.StoreHolder

/** Per-widget state of [ActionWidget]: how often each placed widget has been clicked. */
class WidgetConfigStore(context: Context) {
    private val store: MMKVStore = StoreHolder.getStore()

    private fun clickKey(appWidgetId: Int) = "widget_click_count_$appWidgetId"

    /** Counts one more click on the widget and returns the new count. */
    fun incrementClickCount(appWidgetId: Int): Int {
        val count = store.getInt(clickKey(appWidgetId), 0) + 1
        store.putInt(clickKey(appWidgetId), count)
        return count
    }

    fun clearWidget(appWidgetId: Int) {
        store.remove(clickKey(appWidgetId))
    }
}
