/*
 * Checks how ShortcutHelper counts clicks against a shortcut's limit taken from the cached config.
 * With a limit of 2 on the "wallet" shortcut, one click stays under it and a second reaches it.
 */
package app.shortcut

import app.base.ConfigManager
import app.base.RefreshState
import app.base.ShortcutConfig
import app.base.ShortcutData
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
class ShortcutHelperTest {
    @Test
    fun shortcutClicksAreCountedUpToItsLimit() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("shortcut-test-${System.nanoTime()}", MMKV.SINGLE_PROCESS_MODE)))
        val shortcut = ShortcutData("Wallet", "", 2, "wallet", "", null)
        // The shortcut is put into the cached config before any click, since onShortcutClicked
        // names it only by its ID.
        ConfigManager.setCachedConfig(
            RefreshState(0, false, false, "", "", 0, null, null, ShortcutConfig(1, listOf(shortcut)), null)
        )

        ShortcutHelper.onShortcutClicked(app, "wallet")
        assertFalse(ShortcutHelper.isLimitReached(shortcut))
        ShortcutHelper.onShortcutClicked(app, "wallet")
        assertTrue(ShortcutHelper.isLimitReached(shortcut))
        // a shortcut without a limit never reaches one
        assertFalse(ShortcutHelper.isLimitReached(shortcut.copy(timeLimit = 0)))
    }
}
