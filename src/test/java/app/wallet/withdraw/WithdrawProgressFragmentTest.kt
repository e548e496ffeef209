/*
 * Shows the withdraw progress dialog in a themed activity and closes it with its own button before
 * its entrance is over. After two seconds of looper time, it checks that no breathing animation is
 * left writing the withdraw button's scale.
 */
package app.wallet.withdraw

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.reward2.WithdrawItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WithdrawProgressFragmentTest {

    @Test
    fun closedDuringItsEntranceItStartsNoEndlessAnimation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = WithdrawProgressFragment.newInstance(WithdrawItem(1, 3000, 30, "f", 0, 0, true, false, false, false))
        dialog.showNow(activity.supportFragmentManager, "progress")
        dialog.binding.closeButton.performClick()
        // Running the pending transactions makes the removal from the close click take effect
        // before the clock is advanced.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.binding.withdrawButton.scaleX = 0.5f // the button's breathing would set it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0.5f, dialog.binding.withdrawButton.scaleX)
    }
}
