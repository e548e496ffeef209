package gms

import PelteZo.EventLogger
import PelteZo.EventTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GmsUtilsTest {

    @Test
    fun reportedErrorReachesTheListenerAsAnError() {
        val calls = mutableListOf<String>()
        EventTracker.listener = Proxy.newProxyInstance(
            EventLogger::class.java.classLoader, arrayOf(EventLogger::class.java)
        ) { _, method, args -> calls += "${method.name} ${args[0]}"; null } as EventLogger
        try {
            GmsUtils.reportError(IllegalStateException())
        } finally {
            EventTracker.listener = null
        }
        assertEquals(listOf("logError IllegalStateException"), calls)
    }
}
