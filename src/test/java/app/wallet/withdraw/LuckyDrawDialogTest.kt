/*
 * Hosts the lucky-draw and withdraw dialogs in a themed AppCompatActivity backed by a fresh MMKV
 * store. The tests click the dialogs' buttons after idling the main looper. They then check the
 * stored ad count, the drawable shown, and whether an animation keeps running once the dialog is
 * gone.
 */
package app.wallet.withdraw

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import app.reward2.WalletManager
import app.reward2.WithdrawItem
import com.app.mobile.ui.core.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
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
class LuckyDrawDialogTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun host() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("lucky-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be set before setup runs onCreate; set later, it would not apply to the
        // views already created.
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        activity = controller.setup().get()
    }

    @Test
    fun drawingTakesFiveAdViewsAndLocksTheButton() {
        // Seven stored ad views, of which a draw spends five, so the test expects 7 - 5 = 2 left
        // afterwards.
        storage.MMKVStore.get().putInt(WalletManager.keyAdCount, 7)

        val dialog = LuckyDrawDialogFragment()
        dialog.show(activity.supportFragmentManager, "lucky")
        // Idling lets the show transaction commit, so the dialog's view exists before the click.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.withdrawButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.binding.withdrawButton.isEnabled)
        assertEquals(2, WalletManager.getAdCount())
    }

    @Test
    fun theWithdrawDialogShowsTheLoggedOutArtAndCloses() {

        val dialog = WithdrawDialogFragment.newInstance(WithdrawItem(1, 3000, 30, "f", 0, 0, true, false, false, false))
        dialog.show(activity.supportFragmentManager, "withdraw")
        shadowOf(Looper.getMainLooper()).idle()
        // the level travels as JSON under hidden keys; logged out, the dialog shows the logged-out art
        assertEquals(R.drawable.withdraw_icon_logged_out, shadowOf(dialog.binding.iconView.drawable).createdFromResId)
        dialog.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Close removes the fragment from its manager, so it is no longer added.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun closedDuringItsEntranceItStartsNoEndlessPulse() {
        val dialog = LuckyDrawDialogFragment()
        // showNow commits at once, so the dismiss lands while the entrance animation is still
        // pending.
        dialog.showNow(activity.supportFragmentManager, "lucky")
        dialog.dismissAllowingStateLoss()
        activity.supportFragmentManager.executePendingTransactions()
        dialog.binding.withdrawButton.scaleX = 0.5f // the button's pulse would set it again
        // After two seconds of looper time, any pulse still running would have overwritten the
        // 0.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0.5f, dialog.binding.withdrawButton.scaleX)
    }
}
