/*
 * Checks that SplashPrefs reads its style and third flag from whatever store StoreHolder holds. It
 * also checks that written values survive when a new wrapper opens the same MMKV id.
 */
package app.ad.dialog

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashPrefsTest {

    @Test
    fun styleAndFlagsAreKeptAcrossStores() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("splash", MMKV.MULTI_PROCESS_MODE)))
        assertEquals(1, SplashPrefs.getStyle())
        SplashPrefs.setStyle(3)

        // A new MMKVStore over the same "splash" id reads the 3 written through the old one, so
        // the value lives in MMKV and not in the wrapper.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("splash", MMKV.MULTI_PROCESS_MODE)))
        assertEquals(3, SplashPrefs.getStyle())

        // A separate id, so the third flag starts at its default of true.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("flags", MMKV.MULTI_PROCESS_MODE)))
        assertTrue(SplashPrefs.isThirdFlag())
        SplashPrefs.clearThirdFlag()
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("flags", MMKV.MULTI_PROCESS_MODE)))
        assertFalse(SplashPrefs.isThirdFlag())
    }
}
