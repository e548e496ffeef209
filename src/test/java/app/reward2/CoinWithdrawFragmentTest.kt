/*
 * Shows CoinWithdrawFragment with 100 coins and checks the converted balance. It then submits one
 * level the balance cannot cover and presses confirm. The test expects that press to play slot
 * 2000's ad, which shows up as a new ServerTaskManager.lastParams carrying "withdraw-ad". The
 * slot, store and coins are all set before the fragment is shown.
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
class CoinWithdrawFragmentTest {

    @Test
    fun showsTheStoredCoinsAndWithTooFewTheAdItPlaysStartsTheServerTask() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // Slot 2000 holds a single ad config whose id, "withdraw-ad", is the one asserted at the
        // end.
        startAds(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdConfig(2, "withdraw-ad", "300", 10, 1))), null))
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("coin_withdraw_" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        WalletManager.amountFlow.value = 100
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager
        // This is captured before showing, so only a params object set after this point ends the
        // wait.
        val before = server.lastParams

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()
        val fragment = CoinWithdrawFragment()
        fragment.show(activity.supportFragmentManager, "withdraw")
        shadowOf(Looper.getMainLooper()).idle()
        // coins over the task manager's coins-per-cash divisor
        assertEquals("100.0", fragment.binding.coinCountText.text.toString())

        // a level that costs more coins than the balance holds
        fragment.adapter.submitList(listOf(WithdrawItem(1, 3000, 30, "f", 0, 0, true, false, false, false)), true)
        // Confirming a level the coins cannot pay for should play the ad instead of withdrawing.
        fragment.binding.confirmButton.performClick()
        // waitUntil polls until the server manager holds a params object other than the one
        // captured before.
        waitUntil { server.lastParams !== before }
        assertEquals(2000, server.lastParams?.slotId)
        assertEquals("withdraw-ad", server.lastParams?.adId)
    }
}
