/*
 * Opens PageListFragment through FragmentHostActivity as the app would: the intent that the start
 * call sends from a launcher activity is captured, and the host is built from it. The test then
 * checks the header's group count and that the list is empty.
 */
package minifeatures

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.bridge.context.AppContextHolder
import app.gchat.pages.PageListFragment
import com.app.mobile.ui.core.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupChatTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshStore()
        AppContextHolder.setContext(app)
    }

    @Test
    fun groupListShowsItsHeaderWithTheGroupCount() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentHostActivity.start(launcher, PageListFragment::class.java, PageListFragment::class.java.name)
        // nextStartedActivity returns the intent that FragmentHostActivity.start fired, so the
        // host is built with the same extras.
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.supportFragmentManager.fragments.single() as PageListFragment
        // The header shows a count of 2 even though no rows are bound.
        assertEquals("Group chats (2)", list.binding.headerText.text.toString())
        // no range in the arguments: nothing is listed
        assertEquals(0, list.binding.recyclerView.adapter!!.itemCount)
    }
}
