/*
 * Tests DailyRewardDialog. With zero time 0 the reward button is enabled and plays slot 2000's
 * "daily-ad". With zero time at the start of tomorrow the button is disabled. A
 * WithdrawAdShowListener reward with an index past the list must end quietly.
 * TaskManagerImpl.zeroTime is static state, so every test that depends on it sets it itself.
 * open() shows the dialog on a new themed activity and idles the looper.
 */
package app.reward2

import ad.parser.AdConfig
import ad.parser.AdSlot
import ad.parser.ParallelConfig
import ads.loader.startAds
import ads.loader.waitUntil
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import app.bridge.context.startOfDay
import app.task.TaskManagerImpl
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.task.ServerTaskManager
import servertime.TimeSync
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DailyRewardDialogTest {

    private fun open(): DailyRewardDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()
        val dialog = DailyRewardDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "daily")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun showsTheCoinsAndTheDailyAdStartsTheServerTaskWithItsAd() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "daily-ad", "300", 10, 1))), null))
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("daily_" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        WalletManager.amountFlow.value = 300
        // A zero time of 0 lies before any server time, so the daily ad counts as available.
        TaskManagerImpl.zeroTime = 0L
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager
        // This is captured before the click; waitUntil ends once any other params object is there.
        val before = server.lastParams

        val dialog = open()
        // coins over the task manager's coins-per-cash divisor
        assertEquals("300.0", dialog.binding.coinCount.text.toString())
        assertTrue(dialog.binding.rewardButton.isEnabled)
        dialog.binding.rewardButton.performClick()
        waitUntil { server.lastParams !== before }
        assertEquals(2000, server.lastParams?.slotId)
        assertEquals("daily-ad", server.lastParams?.adId)
    }

    @Test
    fun theDailyAdStaysOffUntilTheZeroTimeOfTomorrow() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val app = RuntimeEnvironment.getApplication()
        // This test starts no ads, so it initializes MMKV itself before making its store.
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("daily_" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        // startOfDay of the server time plus 86,400,000 ms is the next midnight, which is always
        // later than now, so the button must stay off.
        TaskManagerImpl.zeroTime = TimeSync.getServerTime().startOfDay() + 24 * 60 * 60 * 1000L
        assertFalse(open().binding.rewardButton.isEnabled)
    }

    @Test
    fun theWithdrawAfterTheAdChecksTheLevelItWithdraws() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds()
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("daily_" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        val dialog = open()
        // the second level was picked, then the list shrank to one level
        dialog.walletViewModel.items += WithdrawItem(1, 3000, 30, "f", 0, 0, true, false, false, false)
        // Index 1 on a one-item list, where only 0 is valid, so the listener's reward call below
        // must check the bounds.
        dialog.walletViewModel.selectedIndex = 1
        // no level at the picked place: the reward ends without a withdrawal instead of reading past the list
        DailyRewardDialog.WithdrawAdShowListener(dialog).onRewarded("uuid", 2000, 2, "ad", 0L, 0L, "request")
    }
}
