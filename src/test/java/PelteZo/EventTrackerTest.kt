/*
 * Checks that EventTracker passes each reported event to its listener through the matching logger
 * method. recordListenerCalls installs a recording listener, and the @After hook clears it so that
 * one test's recorder never sees the next test's events.
 */
package PelteZo

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @After
    fun forgetListener() {
        EventTracker.listener = null
    }

    @Test
    fun reportedCrashReachesTheListenerAsACrash() {
        val calls = recordListenerCalls()
        EventTracker.reportCrashEvent("crash")
        assertEquals(listOf("logCrash crash"), calls)
    }

    @Test
    fun reportedSessionStartReachesTheListenerAsASessionStart() {
        val calls = recordListenerCalls()
        EventTracker.reportSessionStart("start")
        assertEquals(listOf("logSessionStart start"), calls)
    }
}

/** Records the listener's calls (method and event name) from now on, until the caller resets EventTracker.listener. */
internal fun recordListenerCalls(): List<String> {
    val calls = mutableListOf<String>()
    // A dynamic proxy serves as the EventLogger: every call appends the method name and first
    // argument, such as "logCrash crash", and returns null.
    EventTracker.listener = Proxy.newProxyInstance(
        EventLogger::class.java.classLoader, arrayOf(EventLogger::class.java)
    ) { _, method, args -> calls += "${method.name} ${args[0]}"; null } as EventLogger
    return calls
}
