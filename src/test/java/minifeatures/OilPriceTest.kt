package minifeatures

import android.app.Application
import app.base.IHttpState
import app.data2.DataViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KvStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OilPriceTest {
    @Before
    fun setUp() = freshStore()

    // The cache key and the field names are hidden strings (all ""): the rows come back as far as they decide.
    @Test
    fun pricesAreReadFromTheCachedPayload() {
        val vm = DataViewModel(RuntimeEnvironment.getApplication())
        KvStore.getInstance().putString(vm.cacheKey, """{"":[{"":"7.9"},{"":"8.1"}]}""")
        val rows = vm.loadItems()!!
        assertEquals(listOf("7.9", "8.1"), rows.map { it.province })
        assertEquals(listOf("7.9", "8.1"), rows.map { it.type92 })
    }

    // The request path is a hidden string: the request fails, and the registered state hears fail().
    @Test
    fun failedRequestTellsTheRegisteredState() {
        val vm = DataViewModel(RuntimeEnvironment.getApplication())
        var failed = false
        vm.setHttpState(object : IHttpState<Unit> {
            override fun success() = Unit
            override fun fail() { failed = true }
        })
        vm.loadData()
        waitUntil { failed }
        assertTrue(failed)
    }
}
