/*
 * Robolectric tests of CashOutDialog and RewardDialogFragment. Each test writes a stored ad-view
 * count, shows the dialog over a themed AppCompatActivity and presses its main button. Below five
 * views the button should play the rewarded ad of slot 2000, which shows up as a new
 * ServerTaskManager.lastParams. At five views the button should hand the level to the navigator
 * and close the dialog. The @Before method has to run first: it sets the application context,
 * registers the single-ad slot with startAds and installs a new MMKV store.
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
class CashOutDialogTest {

    @Before
    fun store() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        startAds(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "cash-ad", "200", 10, 1))), null))
        // The nanoTime suffix gives every test its own MMKV id, so a count or time written by one
        // test is never read by the next.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("cash_out_" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
    }

    private fun open(adViews: Int, onLevel: (WalletItemData?) -> Unit = {}): CashOutDialog {
        // The count is written before the dialog is shown, because the test then expects to find
        // it in progressText right after showing.
        MMKVStore.get().putInt(WalletManager.keyAdCount, adViews)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set on the activity before setup() runs onCreate, so the dialog's views
            // inflate against AppTheme.
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()
        val dialog = CashOutDialog()
        dialog.navigator = object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) = onLevel(walletItemData)
        }
        dialog.show(activity.supportFragmentManager, "cash-out")
        // Idling the main looper runs the show transaction and the view creation before any test
        // reads the binding.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun fewerThanFiveAdViewsPlayTheRewardedAdWhichStartsTheServerTask() {
        // A last time of 0 is long past, so opening the dialog has to stamp a new start from
        // server time, which the check below allows one minute for.
        WalletManager.setLastTime(0L)
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager
        // waitUntil compares by identity with this captured object, so any new params object ends
        // the wait, even one whose values are equal.
        val before = server.lastParams
        val dialog = open(2)
        // With 2 stored views the progress reads 2 against the fixed target of 5.
        assertEquals("2", dialog.binding.progressText.text.toString())
        assertEquals("/5", dialog.binding.slashText.text.toString())
        // an hour that ran out starts a new one now
        assertTrue(TimeSync.getServerTime() - WalletManager.getLastTime() < 60_000L)

        dialog.binding.cashOutButton.performClick()
        waitUntil { server.lastParams !== before }
        assertEquals(2000, server.lastParams?.slotId)
        assertEquals("cash-ad", server.lastParams?.adId)
    }

    @Test
    fun fiveAdViewsHandTheLevelOnAndClose() {
        var handedOn = false
        val dialog = open(5) { handedOn = true }
        dialog.binding.cashOutButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(handedOn)
        // isAdded turns false only once the dialog has dismissed itself after handing the level
        // on.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theTaskProgressRewardDialogPlaysTheAdBelowFiveViewsToo() {
        // The same setup as open(), but RewardDialogFragment has no navigator, and 3 views are
        // below five, so its claim button should play the ad.
        MMKVStore.get().putInt(WalletManager.keyAdCount, 3)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager
        val before = server.lastParams
        val dialog = RewardDialogFragment()
        dialog.show(activity.supportFragmentManager, "reward")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", dialog.binding.progressText.text.toString())

        dialog.binding.btnClaim.performClick()
        waitUntil { server.lastParams !== before }
        assertEquals("cash-ad", server.lastParams?.adId)
    }
}
