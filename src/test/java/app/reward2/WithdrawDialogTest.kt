/*
 * Shows WithdrawDialog on a plain AppCompatActivity and clicks its withdraw button. The test then
 * waits for the app-wide server task manager to record new task params. startAds gets a single
 * slot 2000 config with one ad, so the recorded params can only carry slot 2000 and the ID
 * "withdraw-ad".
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
import app.task.TaskManagerImpl
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.task.ServerTaskManager
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WithdrawDialogTest {

    @Test
    fun theWithdrawButtonPlaysSlot2000AndStartsTheTaskWithItsAd() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "withdraw-ad", "500", 10, 1))), null))
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("withdraw-dialog-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup() creates it, so the dialog's views
        // inflate against AppTheme.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager
        val before = server.lastParams // the manager is app-wide: earlier tests may have started a task

        val dialog = WithdrawDialog()
        dialog.show(activity.supportFragmentManager, "withdraw")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.withdrawButton.performClick()
        // Compares by identity with the params seen before the click, so a task left by an earlier
        // test does not end the wait early.
        waitUntil { server.lastParams !== before }
        assertEquals(2000, server.lastParams?.slotId)
        assertEquals("withdraw-ad", server.lastParams?.adId)
    }
}
