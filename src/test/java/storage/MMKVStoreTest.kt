/*
 * Checks that values written through the several store accessors all land in the MMKV-backed store
 * set on StoreHolder. A second MMKVStore on the same MMKV id then reads them back: an int, a byte
 * array and a boolean. After that the test removes a key and reads a missing long.
 */
package storage

import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MMKVStoreTest {

    @Test
    fun valuesAreKeptAcrossInstancesAndNames() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context, context.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("test", MMKV.MULTI_PROCESS_MODE)))

        KeyValueStore.getInstance().putInt("count", 9)
        PreferenceStoreHolder.store().putBytes("bytes", byteArrayOf(1, 2, 3))
        Prefs.get().putBoolean("flag", true)

        // a new store on the same file reads what the first one kept
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("test", MMKV.MULTI_PROCESS_MODE)))
        assertEquals(9, KvStore.getInstance().getInt("count", 0))
        assertArrayEquals(byteArrayOf(1, 2, 3), LocalStore.getDefault().getBytes("bytes"))
        assertTrue(preferenceStore().getBoolean("flag", false))
        preferenceStore().remove("flag")
        assertFalse(SettingsStore.store.contains("flag"))
        // A key that was never written returns the default passed in, 5L.
        assertEquals(5L, PreferenceStore.instance.getLong("missing", 5L))
    }
}
