package PelteZo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Test
    fun reportedCrashReachesTheListenerAsACrash() {
        val calls = recordListenerCalls()
        try {
            EventTracker.reportCrashEvent("crash")
        } finally {
            EventTracker.listener = null
        }
        assertEquals(listOf("logCrash crash"), calls)
    }

    @Test
    fun reportedSessionStartReachesTheListenerAsASessionStart() {
        val calls = recordListenerCalls()
        try {
            EventTracker.reportSessionStart("start")
        } finally {
            EventTracker.listener = null
        }
        assertEquals(listOf("logSessionStart start"), calls)
    }
}

/** Records the listener's calls (method and event name) from now on, until the caller resets EventTracker.listener. */
internal fun recordListenerCalls(): List<String> {
    val calls = mutableListOf<String>()
    EventTracker.listener = Proxy.newProxyInstance(
        EventLogger::class.java.classLoader, arrayOf(EventLogger::class.java)
    ) { _, method, args -> calls += "${method.name} ${args[0]}"; null } as EventLogger
    return calls
}
