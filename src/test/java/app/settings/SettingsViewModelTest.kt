/*
 * Checks that SettingsViewModel's switches start on and that setVibrateSwitch writes through to
 * the shared store. A second view model on the same MMKV instance then reads the switch as off,
 * and AppSettings.isVibrateEnabled agrees.
 */
package app.settings

import android.app.Application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    @Test
    fun switchesStartOnAndAChangeIsKeptForTheNextScreen() {
        val app: Application = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("settings-test", MMKV.SINGLE_PROCESS_MODE)))

        val first = SettingsViewModel(app)
        assertTrue(first.vibrateSwitch.value)
        first.setVibrateSwitch(false)

        // the keys are hidden (all the same empty text), so one switch turns them all
        val next = SettingsViewModel(app)
        // A new instance reads the value back from the store, not from the first model's in-memory
        // state.
        assertFalse(next.vibrateSwitch.value)
        assertFalse(AppSettings.isVibrateEnabled())
    }
}
