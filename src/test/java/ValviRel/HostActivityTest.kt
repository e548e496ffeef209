/*
 * Drives HostActivity through Robolectric and checks the menu end to end. The activity hosts a
 * single MenuFragment, its list has four entries, the last entry starts AboutActivity, and the
 * close button finishes the host.
 */
package ValviRel

import GarteVik.AboutActivity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.bridge.context.AppContextHolder
import app.poi.MenuFragment
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HostActivityTest {

    @Test
    fun showsTheMenuWhoseLastEntryOpensTheAboutScreen() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Pending main-thread work, such as fragment commits, runs here, before the fragment
        // manager is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.single() is MenuFragment)

        val list = host.findViewById<RecyclerView>(R.id.recycler_view)
        // Robolectric does not lay views out by itself; measuring and laying out the RecyclerView
        // makes it bind view holders, without which findViewHolderForAdapterPosition would return
        // null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(4, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        host.findViewById<Button>(R.id.close_button).performClick()
        assertTrue(host.isFinishing)
    }
}
