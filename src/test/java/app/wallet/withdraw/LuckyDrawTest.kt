/*
 * Tests the lucky-draw pieces, using a dialog host only where one is needed. The view model's
 * animated draw runs by advancing the main looper's clock. The value adapter binds cells inflated
 * by hand. The novice dialog is shown in a FragmentActivity over a named MMKV store to check its
 * count, its progress and its close behaviour.
 */
package app.wallet.withdraw

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.databinding.ValueItemBinding
import app.reward2.WalletManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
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
class LuckyDrawTest {

    @Test
    fun drawRunsLapsAndStopsOnTheCellOfTheWonAmount() {
        val model = LuckyDrawViewModel(RuntimeEnvironment.getApplication())
        var done = false
        // The listener sets done, so it must have fired within five seconds of looper time.
        model.startDraw(200, object : app.progress.OnCompleteListener { override fun onComplete() { done = true } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(done)
        // For a win of 200, the ring stops on index 5, the cell the model holds for that amount.
        assertEquals(5, model.highlightedIndex.value)
    }

    @Test
    fun drawOfNoCashStopsOnANoCashCellOfTheRing() {
        val model = LuckyDrawViewModel(RuntimeEnvironment.getApplication())
        // the no-cash cell is picked at random: thirty draws come to each pick
        repeat(30) {
            model.startDraw(0, object : app.progress.OnCompleteListener { override fun onComplete() {} })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // Each draw must end on a cell whose cashNum is 0, whichever of those cells is picked.
            assertEquals(0, model.cashItems.value[model.highlightedIndex.value].cashNum)
        }
    }

    @Test
    fun valueCellShowsYuanItsStateAndTheSelection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = ValueAdapter(activity)
        // Amounts are in hundredths: 150 is shown as 1.5 and 300 as 3, with no trailing zeros.
        adapter.updateItems(listOf(LuckyDrawWithdrawData(150, true), LuckyDrawWithdrawData(300, false)), true)
        adapter.setSelectedIndex(1)
        // The cell is inflated with no parent attached, so bindItem can be called on it directly.
        val cell = ValueItemBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)

        adapter.bindItem(cell, adapter.items[0])
        assertEquals("1.5", cell.valueText.text.toString())
        // The item built with true shows its status view; the one built with false, checked below,
        // does not.
        assertEquals(View.VISIBLE, cell.statusView.visibility)

        adapter.bindItem(cell, adapter.items[1])
        assertEquals("3", cell.valueText.text.toString())
        assertTrue(cell.statusView.visibility != View.VISIBLE)
    }

    @Test
    fun noviceDialogShowsTheStoredAdCountOutOfFive() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("novice", MMKV.SINGLE_PROCESS_MODE)))
        // Three of five stored views, so the progress bar reads 3 / 5 = 60 percent.
        MMKVStore.get().putInt(WalletManager.keyAdCount, 3)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = NoviceDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("3", dialog.binding.countText.text.toString())
        assertEquals(60, dialog.binding.progressBar.progress)
        dialog.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After close the dialog is gone, and no other fragment is left in the manager.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun noviceDialogClosedDuringItsEntranceStartsNoEndlessAnimation() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("novice", MMKV.SINGLE_PROCESS_MODE)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = NoviceDialogFragment()
        // showNow commits right away, so the dismissal comes before the entrance has finished.
        dialog.showNow(activity.supportFragmentManager, null)
        dialog.dismissAllowingStateLoss()
        activity.supportFragmentManager.executePendingTransactions()
        dialog.binding.closeButton.scaleX = 0.5f // the close button's pulse would set it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0.5f, dialog.binding.closeButton.scaleX)
    }
}
