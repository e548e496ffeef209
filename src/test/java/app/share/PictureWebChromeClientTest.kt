/*
 * Checks that PictureWebChromeClient answers the page's file chooser when the picker is cancelled.
 * onShowFileChooser starts a picker for result, and a RESULT_CANCELED reply with no data must
 * invoke the callback once, with null.
 */
package app.share

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PictureWebChromeClientTest {

    @Test
    fun cancelledFilePickerAnswersThePage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Array<Uri>?>()
        PictureWebChromeClient(null, host).onShowFileChooser(null, { answers.add(it) }, null)
        val request = shadowOf(host).nextStartedActivityForResult
        // The reply goes back through the same intent the client started, so the client's result
        // handler is what reaches the callback.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }
}
