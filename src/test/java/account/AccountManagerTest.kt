/*
 * Checks that AccountManager keeps no user info and a level of zero when its requests fail. MMKV,
 * the app context and an MMKV-backed store must all be in place before AccountManager is called,
 * since its requests and kept values go through them.
 */
package account

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {

    @Test
    fun failedRequestsLeaveNoUserInfoAndNoLevel() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context, context.filesDir.absolutePath)
        app.bridge.context.AppContextHolder.setContext(context)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("account-test", MMKV.SINGLE_PROCESS_MODE)))
        val seen = mutableListOf<String>()

        // the request goes to a hidden (empty) address: it fails and the listener hears that no info came
        runBlocking { AccountManager.requestUserInfo(object : UserInfoLoadListener { override fun onLoading() { seen += "no info" } }) }
        // The level callback never fires here, so seen holds only the listener's entry.
        runBlocking { AccountManager.requestEcpmLevel { seen += "level $it" } }

        assertEquals(listOf("no info"), seen)
        assertNull(AccountManager.userInfo.value)
        assertEquals(0, AccountManager.userLevel.value)
    }
}
