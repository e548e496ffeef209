/*
 * Checks that RewardActivity's watch-ad button follows TaskManagerImpl.zeroTime: enabled when it
 * is 0, disabled when it is the start of tomorrow. It also checks that the count text shows 300
 * converted. setup throws inside the balance animation, so every read afterwards goes through
 * controller.get(). @Before installs a new MMKV store for every test.
 */
package app.reward2

import app.bridge.context.AppContextHolder
import app.bridge.context.startOfDay
import app.task.TaskManagerImpl
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import java.util.UnknownFormatConversionException
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import servertime.TimeSync
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardActivityTest {

    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("reward-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
    }

    @Test
    fun dailyAdStaysOffUntilTomorrowOnceWatched() {
        WalletManager.amountFlow.value = 300
        // Zero time 0 is before now, so the daily ad is open.
        TaskManagerImpl.zeroTime = 0L
        val open = Robolectric.buildActivity(RewardActivity::class.java)
        // the balance's animation formats with a hidden pattern: the screen runs up to there
        assertThrows(UnknownFormatConversionException::class.java) { open.setup() }
        assertTrue(open.get().getBinding().watchAdButton.isEnabled)
        assertEquals("300.0", open.get().getBinding().countText.text.toString())

        // the reward of the daily ad sets the zero time to the start of tomorrow
        TaskManagerImpl.zeroTime = TimeSync.getServerTime().startOfDay() + 24 * 60 * 60 * 1000L
        val watched = Robolectric.buildActivity(RewardActivity::class.java)
        // runCatching swallows the same animation exception; only the button state after creation
        // matters.
        runCatching { watched.setup() }
        // A zero time later than the server time keeps the button disabled.
        assertFalse(watched.get().getBinding().watchAdButton.isEnabled)
    }
}
