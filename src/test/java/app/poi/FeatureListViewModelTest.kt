package app.poi

import app.base.BaseBindingFragment
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatureListViewModelTest {

    @Test
    fun theMainScreenTabsComeFromTheMapper() {
        val viewModel = FeatureListViewModel(RuntimeEnvironment.getApplication())
        viewModel.loadFeatures()

        val tabs = viewModel.items.value
        // four function names, each mapped to its title, icons, page and badge; the names are hidden strings,
        // empty at run time, so each one takes the mapper's first branch
        assertEquals(4, tabs.size)
        val fragments = HashSet<BaseBindingFragment<*>>()
        for (tab in tabs) {
            assertEquals(R.string.tab_content, tab.tabTextResId)
            assertEquals(R.drawable.ic_tab_content, tab.tabNormalIconResId)
            assertEquals(R.drawable.ic_tab_content_selected, tab.tabSelectedIconResId)
            assertTrue(tab.tabFragment is ContentFragment)
            assertEquals(TabAdorn.NORMAL, tab.tabAdorn)
            fragments += tab.tabFragment
        }
        // each tab gets a page of its own
        assertEquals(4, fragments.size)
    }
}
