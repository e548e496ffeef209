/*
 * Tests of CashRewardDialog. The first test checks that the dialog shows the cash string given to
 * newInstance, and that its confirm button closes it and opens a RewardAdDialog2. The second
 * checks that dismissing the dialog during its entrance leaves no repeating animation running. The
 * file has no @Before, so the first test sets up its context and store inline.
 */
package app.reward2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import app.promo.ui.RewardAdDialog2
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
import storage.MMKVStore
import storage.StoreHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CashRewardDialogTest {

    @Test
    fun showsTheCashAndItsButtonOpensTheTaskAd() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        // MMKV has to be initialized before mmkvWithID, and no shared setup does it here.
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("cash_reward_" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        // with five ad views the task dialog's hint needs none of its hidden colours
        MMKVStore.get().putInt(WalletManager.keyAdCount, 5)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()

        val dialog = CashRewardDialog.newInstance("1.5")
        dialog.show(activity.supportFragmentManager, "cash")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.5", dialog.binding.cashText.text.toString())

        dialog.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // The fragment manager is searched for any RewardAdDialog2, which proves the button opened
        // the task ad dialog on the same activity.
        assertTrue(activity.supportFragmentManager.fragments.any { it is RewardAdDialog2 })
    }

    @Test
    fun closedDuringItsEntranceItStartsNoEndlessAnimation() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        }.setup().get()
        val dialog = CashRewardDialog.newInstance("1.5")
        // showNow commits at once, so the binding exists and the entrance is still running when
        // the dismissal follows.
        dialog.showNow(activity.supportFragmentManager, "cash")
        dialog.dismissAllowingStateLoss()
        // Running the dismissal transaction right away removes the dialog before the clock moves.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.binding.confirmButton.scaleX = 0.5f // the button's pulse would set it again
        // Two seconds of looper time would be enough for a started pulse to overwrite the 0.5
        // scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0.5f, dialog.binding.confirmButton.scaleX)
    }
}
