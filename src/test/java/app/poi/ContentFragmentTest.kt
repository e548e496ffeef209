package app.poi

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.mobads.sdk.api.IBasicCPUData
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentFragmentTest {

    @After
    fun end() = endMainScreens()

    private fun layOut(list: RecyclerView) = list.run { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun cardsOpenTheOtherTabsAndTheFeedsItemsReachItsList() {
        val home = ContentFragment()
        val main = mainScreenWith(home, ContentFragment())

        // one card for the other tab, titled as it is; its tap switches the main screen to it
        assertEquals(listOf("Dates"), home.funcAdapter.items.map { it.funcTitle })
        layOut(home.binding.funcList)
        home.binding.funcList.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)

        // the feed's first page is asked for at the start (the stand-in's is empty); a page the SDK hands back reaches
        // the list, whose item view stops at the hidden name of the inflater service it asks for
        assertEquals(1, home.feed.pageIndex)
        val item = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBasicCPUData::class.java)) { _, method, _ ->
            if (method.name == "getTitle") "News" else null
        } as IBasicCPUData
        home.feed.onAdLoaded(mutableListOf(item))
        assertEquals(listOf("News"), home.feedAdapter.items.map { it.cpuData.title })
        assertThrows(NullPointerException::class.java) { layOut(home.binding.feedList) }
    }
}
