/*
 * Checks that, with no config cached, ConfigManager.getConfigOrDefault parses the JSON saved in
 * the store, using a fresh MMKV file for each run and clearing the static cache after each test.
 */
package app.base

import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    /**
     * The cached config lives on a static object, so it is cleared to keep later tests loading
     * afresh.
     */
    @After
    fun forgetConfig() = ConfigManager.setCachedConfig(null)

    @Test
    fun theStoredConfigsCountersAreReadBeforeAnythingElseLoadsIt() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        // nanoTime in the ID gives each run its own MMKV file, so values from earlier runs can't
        // leak in.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("config-test-${System.nanoTime()}", MMKV.SINGLE_PROCESS_MODE)))
        // the config's keys are hidden strings; as they stand here they all read as the same key
        val key = strings.StringDecoder.decode("", "")
        StoreHolder.getStore().putString(key, "{\"$key\": {\"$key\": 7}}")
        // Clearing the cache after the write makes the next read come from the store.
        ConfigManager.setCachedConfig(null)

        assertEquals(Counters(7, 7, 7, 7, 7, null, 7), ConfigManager.getConfigOrDefault())
    }
}
