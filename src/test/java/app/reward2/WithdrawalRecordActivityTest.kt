/*
 * Runs the withdrawal record screen. At start it holds no records, the adapter shows no rows and
 * the back button finishes the activity. A second test binds one record straight into an inflated
 * row through the adapter and checks the amount text.
 */
package app.reward2

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import app.bridge.context.AppContextHolder
import app.databinding.ItemWithdrawalRecordBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WithdrawalRecordActivityTest {

    @Test
    fun screenOpensAsksForRecordsAndGoesBack() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(WithdrawalRecordActivity::class.java).setup().get()
        // the records' address is hidden: no answer arrives and the list stays empty
        assertNull(activity.getPageInfo().records.value)
        assertEquals(0, activity.adapter.itemCount)

        activity.getBinding().backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordShowsItsAmountInYuanUpToItsHiddenStatusColour() {
        val activity = Robolectric.buildActivity(WithdrawalRecordActivity::class.java).setup().get()
        // A FrameLayout is passed only so the row gets layout params; with attach set to false it
        // is never added, since only its bound text is read.
        val row = ItemWithdrawalRecordBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        val record = WithdrawalRecord.newBuilder().setAmount(20000).setTime(1_700_000_000L).setStatus(1).build()
        try {
            activity.adapter.bindItem(row, record)
        } catch (e: RuntimeException) {
            // the status colour is a hidden string
        }
        // The amount text is bound before bindItem throws, so it can still be checked after the
        // catch; an amount of 20000 shows as "2.0", a factor of 10000.
        assertEquals("2.0", row.amountText.text.toString())
    }
}
