/*
 * Checks CpuFeedAdManager's paging. A second load while one is pending is refused, and a finished
 * load reports its page number and item count. An error passes its code to the callback and leaves
 * pageIndex at the last loaded page.
 */
package app.feed.cpu

import ad.gather.config.AppEnv
import ads.text.DataLoadCallback
import app.bridge.context.AppContextHolder
import com.baidu.mobads.sdk.api.IBasicCPUData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CpuFeedAdManagerTest {

    @Test
    fun loadsOnePageAtATimeAndStepsBackOnAnError() {
        val app = RuntimeEnvironment.getApplication()
        AppEnv.appContext = app
        // Both holders get the application before the manager is built.
        AppContextHolder.setContext(app)
        val feed = CpuFeedAdManager()
        val events = mutableListOf<String>()
        feed.setLoadCallback(object : DataLoadCallback<IBasicCPUData> {
            override fun onSuccess(dataList: MutableList<IBasicCPUData>) { events += "page ${feed.pageIndex}: ${dataList.size}" }
            override fun onError(errorCode: Int, message: String?) { events += "error $errorCode" }
        })

        feed.loadAd2()
        feed.loadAd2() // still loading: refused
        // The result arrives through the main looper, so it is idled before the check; a single
        // event shows that the second call did nothing.
        ShadowLooper.idleMainLooper()
        // The page index was 1 when onSuccess ran, and the page held no items.
        assertEquals(listOf("page 1: 0"), events)

        feed.loadAd2()
        // The SDK's error callback is called directly while the next page is loading.
        feed.onAdError("timeout", 3)
        // The page index is still 1 after the failed load of the next page.
        assertEquals(1, feed.pageIndex)
        assertEquals("error 3", events.last())
    }
}
