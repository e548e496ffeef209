/*
 * Drives the progress overlay's handler by hand, without showing the fragment. It checks that the
 * bar fills to the top, restarts, and that the overlay then becomes cancelable.
 */
package app.progress

import android.os.Message
import android.view.LayoutInflater
import app.databinding.ProgressOverlayBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgressDialogTest {

    @Test
    fun progressRunsToTheEndThenRestartsAndLetsTheUserCancel() {
        val dialog = ProgressOverlayFragment()
        // The binding is inflated from the application context and set directly, so initViews can
        // run without a host.
        dialog.binding = ProgressOverlayBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        dialog.initViews()
        assertFalse(dialog.isCancelable)

        // One hundred messages take the bar from 0 to 100. At the top, the overlay is still not
        // cancelable.
        repeat(100) { dialog.progressHandler.handleMessage(Message()) }
        assertEquals(100, dialog.binding.progressBar.progress)
        assertFalse(dialog.isCancelable)

        // The 101st message resets the bar to 0 and makes the overlay cancelable.
        dialog.progressHandler.handleMessage(Message())
        assertEquals(0, dialog.binding.progressBar.progress)
        assertTrue(dialog.isCancelable)
        // Removes messages with a what value of 1 from the handler's queue, so none is left
        // pending when the test ends.
        dialog.progressHandler.removeMessages(1)
    }
}
