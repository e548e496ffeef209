/*
 * Seeds a one-level table into a new store and shows the withdraw dialog to check its estimated
 * amount. It then taps the rate, which swaps the dialog for the level table list. The store is set
 * up and read in a fixed order before the table is written.
 */
package app.promo.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.account.UserInfoManager
import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class WithdrawDialogTest {

    @Test
    fun estimatesFromTheLevelTableAndOpensItFromTheRate() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        // A new store on each run, named with nanoTime, so only the seeded table is present.
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("withdraw_" + System.nanoTime(), MMKV.MULTI_PROCESS_MODE)))
        UserInfoManager.clickCount // the user's store is read before the level table takes the one hidden key
        // one level (its hidden field names all read the one value): from 0 clicks at a rate of 0 %
        MMKVStore.get().putString("", "[{\"\": 0}]")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()

        val dialog = WithdrawDialog()
        dialog.show(activity.supportFragmentManager, "withdraw")
        shadowOf(Looper.getMainLooper()).idle()
        // With one level at a rate of 0, the estimate formats to 0.00.
        assertEquals("0.00", dialog.binding.tvWithdrawAmount.text.toString())

        dialog.binding.tvWithdrawRate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the rate dismisses the withdraw dialog itself.
        assertFalse(dialog.isAdded)
        // The level table is shown as a RecommendDialog on the activity's fragment manager, and
        // single() requires exactly one.
        val table = activity.supportFragmentManager.fragments.filterIsInstance<RecommendDialog>().single()
        // The seeded table has one level, so the list shows one row.
        assertEquals(1, table.binding.recyclerView.adapter?.itemCount)
    }
}
