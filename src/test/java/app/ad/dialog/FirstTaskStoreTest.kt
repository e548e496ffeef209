/*
 * Checks FirstTaskStore's flags, counter and ad report against fresh MMKV-backed stores installed
 * through StoreHolder. Each store starts empty, so the first reads show the defaults.
 */
package app.ad.dialog

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstTaskStoreTest {

    @Before
    fun init() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
    }

    /**
     * The nanoTime suffix gives each call a new MMKV id, so no value carries over from an earlier
     * call or test.
     */
    private fun freshStore() = StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("first_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))

    @Test
    fun flagsAndCounterAreKept() {
        freshStore()
        assertTrue(FirstTaskStore.shouldShowAd())
        assertTrue(FirstTaskStore.instance.shouldShowNotification)
        assertFalse(FirstTaskStore.isCounterExceeded())

        // Saving 2501 makes isCounterExceeded true where the fresh store's value did not, and the
        // same number reads back as openRecordRewards.
        FirstTaskStore.saveCounter(2501)
        assertTrue(FirstTaskStore.isCounterExceeded())
        assertEquals(2501, FirstTaskStore.openRecordRewards)

        // A new store, so the clearing below starts from defaults and not from the counter saved
        // above.
        freshStore()
        FirstTaskStore.clearAdFlag()
        assertFalse(FirstTaskStore.adEnabled)
        assertFalse(FirstTaskStore.shouldShowNotification)
        FirstTaskStore.adFlag = true
        assertTrue(FirstTaskStore.isAdFlagEnabled())
    }

    @Test
    fun adReportIsRecordedOnce() {
        freshStore()
        FirstTaskStore.recordAdReport("u1", 2001, 2, "a1", 7)
        val first = FirstTaskStore.adReport
        assertNotNull(first)
        // A second report with other values must not replace the first: getAdReport still returns
        // the report recorded first.
        FirstTaskStore.recordAdReport("u2", 2002, 3, "a2", 9)
        assertEquals(first, FirstTaskStore.getAdReport())
        assertEquals("000", FirstTaskStore.zerosOfLength(3))
    }
}
