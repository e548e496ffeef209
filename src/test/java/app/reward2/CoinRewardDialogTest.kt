/*
 * Shows CoinRewardDialog with 300 coins in WalletManager.amountFlow and checks that the total and
 * the live coin count show the same converted value. The test sets the context, calls startAds
 * with no slot and installs a new MMKV store before it shows anything.
 */
package app.reward2

import ads.loader.startAds
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoinRewardDialogTest {

    @Test
    fun showsTheStoredCoinsInItsTotalAndItsCoinCount() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // No slot is passed, because this test never plays an ad.
        startAds()
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("coin-dialog-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        // The value is set before the dialog is created, so both texts start from 300.
        WalletManager.amountFlow.value = 300

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup()
        // The controller is kept, not just the activity, so the test can drive the lifecycle
        // through to destroy at the end.
        val activity = controller.get()
        val dialog = CoinRewardDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "coins")
        // Idling runs the show and brings the dialog to resumed, which the coin count relies on.
        shadowOf(Looper.getMainLooper()).idle()

        // coins over the task manager's coins-per-cash divisor
        assertEquals("300.0", dialog.binding.totalText.text.toString())
        // the coin flow's value reaches the count once the dialog is resumed
        assertEquals("300.0", dialog.binding.coinCountView.text.toString())
        // the dialog collects the wallet's coins while its screen lives
        controller.pause().stop().destroy()
    }
}
