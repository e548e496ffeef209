/*
 * Places an ActionWidget through Robolectric's AppWidgetManager shadow, with a cached
 * WidgetConfig. It checks that the placed view shows an icon. It then checks that clicks sent
 * through onWidgetClicked empty the view.
 */
package app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.ViewGroup
import android.widget.ImageView
import app.base.ConfigManager
import app.base.RefreshState
import app.base.WidgetConfig
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionWidgetTest {
    @Test
    fun placedWidgetShowsItsIconAndIsClearedAtTheClickLimit() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("widget-test-${System.nanoTime()}", MMKV.SINGLE_PROCESS_MODE)))
        // Set before the widget is created, so the first render already sees this config.
        ConfigManager.setCachedConfig(
            RefreshState(0, false, false, "", "", 0, null, null, null, WidgetConfig(1, "", 2, "open", "", emptyMap()))
        )
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget builds the provider and renders R.layout.widget_action for the new id.
        val id = widgets.createWidget(ActionWidget::class.java, R.layout.widget_action)
        val root = widgets.getViewFor(id) as ViewGroup
        assertNotNull(root.findViewById<ImageView>(R.id.widget_icon).drawable)

        ActionWidget.onWidgetClicked(app, id)
        // One click leaves one child in the root; the second click below reaches the limit and
        // leaves the root empty.
        assertEquals(1, (widgets.getViewFor(id) as ViewGroup).childCount)
        ActionWidget.onWidgetClicked(app, id)
        assertEquals(0, (widgets.getViewFor(id) as ViewGroup).childCount)
    }
}
