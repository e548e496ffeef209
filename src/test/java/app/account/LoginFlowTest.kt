/*
 * Covers the WeChat login path and the stores behind it. The first test observes LoginEvent on the
 * event bus, feeds WXEntryActivity an OK auth response and passes the event's code on to
 * UserInfoManager.login. The second checks that a fresh store reads as logged out, and the third
 * checks VipManager's expiry for the daily and default types. setUp gives each test a new MMKV
 * store, so no value kept by one test is read by the next.
 */
package app.account

import android.os.Looper
import app.bridge.context.AppContextHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import eventbus.EventBusCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import neo.android.ctscroge.tjb.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.MMKVStore
import storage.StoreHolder
import ui.login.LoginEvent

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    /**
     * A lifecycle owner held at RESUMED, which is past the CREATED minimum the observer asks for,
     * so the bus delivers to it straight away.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * One recorder serves both listener interfaces; each callback appends a fixed label, so the
     * tests compare the labels in the order the callbacks fired.
     */
    private class Calls : UserInfoActionListener, UserInfoLoadListener {
        val seen = mutableListOf<String>()
        override fun onBack() { seen += "success" }
        override fun onConfirm() { seen += "failure" }
        override fun onDismiss2() { seen += "cancel" }
        override fun onLoading() { seen += "no info" }
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(context) // the requests' common parameters read the app's package from it
        MMKV.initialize(context, context.filesDir.absolutePath)
        // a store of its own for each test: the hidden keys are all the same empty text
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("login-test-${System.nanoTime()}", MMKV.SINGLE_PROCESS_MODE)))
    }

    @Test
    fun weChatAnswerIsPostedAsTheLoginEventAndItsCodeStartsTheLogin() {
        val events = mutableListOf<LoginEvent>()
        EventBusCore.get().observeEvent(Owner(), LoginEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { it: LoginEvent ->
            events += it
        }
        // Runs pending main-thread work before the response is delivered, so the observer is in
        // place first.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code"; state = "s1" })
        // Delivering the posted event runs on the main looper; idling lets the observer append
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        val event = events.single()
        assertEquals(BaseResp.ErrCode.ERR_OK, event.errCode)
        assertEquals("auth-code", event.authCode)
        assertEquals("s1", event.type)
        assertTrue(activity.isFinishing)

        // the login request goes to a hidden (empty) address: it fails and the caller hears the failure
        val calls = Calls()
        // login is given runBlocking's scope, and runBlocking waits for its child coroutines, so
        // the request has finished before the asserts run.
        runBlocking { UserInfoManager.login(this, 1, event.code!!, calls) }
        assertEquals(listOf("failure"), calls.seen)
        assertFalse(AccountManager.isLoggedIn)
    }

    @Test
    fun storeStartsLoggedOutAndFailedRequestsLeaveItSo() {
        assertFalse(UserInfoStore.isLoggedIn)
        assertNull(UserInfoManager.currentUserInfo)
        val calls = Calls()
        runBlocking { UserInfoManager.fetchUserInfo(this, calls) }
        assertEquals(listOf("no info"), calls.seen)
        assertNull(UserInfoManager.userInfo.value)
    }

    @Test
    fun vipStatusFollowsTheKeptTypeAndExpiry() {
        // nothing kept yet (read first: the info and its update time share one hidden key)
        assertFalse(VipManager.vipInfoFlow.value.isVipActive())
        val now = System.currentTimeMillis()
        val daily = VipManager.updateVipInfo(VipManager.VIP_TYPE_DAILY)
        // updateVipInfo returns the new expiry; for the daily type it is 24 hours from now, with
        // up to one second allowed for the time elapsed since now was read.
        assertTrue(daily - now in 24 * 3600_000L..24 * 3600_000L + 1000)
        assertTrue(VipManager.vipInfoFlow.value.isVipActive())
        assertEquals(VipManager.VIP_TYPE_DAILY, VipManager.userType)

        // The default type sets the expiry to 0, so the kept info no longer counts as active.
        VipManager.updateVipInfo(VipManager.VIP_TYPE_DEFAULT)
        assertEquals(0L, VipManager.expireTime)
        assertFalse(VipManager.vipInfoFlow.value.isVipActive())
    }
}
