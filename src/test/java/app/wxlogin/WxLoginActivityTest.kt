/*
 * Starts the WeChat login activity and feeds it RewardState events through EventBusCore, the way
 * WeChat's answers would arrive. It reads back the toast each answer produces. Each test gets its
 * own MMKV store.
 */
package app.wxlogin

import android.app.Application
import android.os.Looper
import app.bridge.context.AppContextHolder
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mmkv.MMKV
import eventbus.EventBusCore
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import storage.MMKVStore
import storage.StoreHolder
import ui.login.RewardState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WxLoginActivityTest {
    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("wxlogin-test-${System.nanoTime()}", MMKV.SINGLE_PROCESS_MODE)))
        AppContextHolder.setContext(app)
    }

    /**
     * Posts one answer with the given error code and no code, lets the main looper deliver it, and
     * returns the latest toast's text.
     */
    private fun answer(errCode: Int): String {
        // the login state a request is sent with is a hidden (empty) text, so WeChat's answer carries it back
        EventBusCore.get().postEvent(RewardState::class.java.name, RewardState(errCode, null, ""), 0L)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast().toString()
    }

    @Test
    fun weChatAnswersBecomeTheLoginScreensMessages() {
        Robolectric.buildActivity(WxLoginActivity::class.java).setup()
        // Idles once so any startup work posted by the activity has run before the first answer.
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()

        // Cancel and denial each map to their own string resource.
        assertEquals(app.getString(R.string.wechat_auth_canceled), answer(BaseResp.ErrCode.ERR_USER_CANCEL))
        assertEquals(app.getString(R.string.wechat_auth_denied), answer(BaseResp.ErrCode.ERR_AUTH_DENIED))
        // an accepted answer without a code fails the login
        assertEquals(app.getString(R.string.wechat_login_failed), answer(BaseResp.ErrCode.ERR_OK))
    }
}
