/*
 * Checks that GmsUtils.reportError reaches the EventTracker listener as one logError call naming
 * the exception type; the listener is cleared in finally so later tests do not inherit the
 * recorder.
 */
package gms

import PelteZo.EventTracker
import PelteZo.recordListenerCalls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GmsUtilsTest {

    @Test
    fun reportedErrorReachesTheListenerAsAnError() {
        val calls = recordListenerCalls()
        try {
            GmsUtils.reportError(IllegalStateException())
        } finally {
            EventTracker.listener = null
        }
        assertEquals(listOf("logError IllegalStateException"), calls)
    }
}
