/*
 * Drives PoiResultActivity without a search. Results are handed to onPoiResult directly, then the
 * list is laid out by hand and a row is clicked to open NavigationAppSheet.
 */
package app.adactivity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bridge.context.AppContextHolder
import app.poi.StationInfo
import app.ui.navsheet.NavigationAppSheet
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment
import storage.MMKVStore
import storage.StoreHolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiResultActivityTest {
    /**
     * Before each test, MMKV, the default store and the app context are set up ahead of building
     * the activity.
     */
    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.defaultMMKV()))
        AppContextHolder.setContext(app)
    }

    @Test
    fun resultsShowAndOneOpensTheMapSheet() {
        // no city given, so no search starts (with every hidden key empty, signing a search's parameters fails)
        val screen = Robolectric.buildActivity(PoiResultActivity::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Passes one station with a count of 1, and the count text must show that count.
        screen.onPoiResult(listOf(StationInfo("Station", "1 Road", "Beijing", 39.9, 116.4, null, emptyList())), 1)
        assertEquals("1", screen.findViewById<TextView>(R.id.result_count).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The RecyclerView has no size here, so it creates no rows until it is measured and laid
        // out by hand, and 1000 by 2000 leaves room for the first row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Station", row.findViewById<TextView>(R.id.name_text).text.toString())

        row.findViewById<android.view.View>(R.id.item_layout).performClick()
        // Runs the sheet's show transaction so that the sheet is among the fragments.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is NavigationAppSheet })
    }
}
