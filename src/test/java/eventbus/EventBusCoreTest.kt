/*
 * Tests the shared EventBus from ServiceLocator with a lifecycle owner driven by hand. Observers
 * register with a minimum lifecycle state, a dispatcher and a sticky flag. Events are posted by
 * name with a delay in milliseconds, and the main looper is idled to deliver them. The tests check
 * filtering by name and state, that a sticky observer gets only the latest earlier post, and that
 * delayed posts wait out their delay.
 */
package eventbus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventBusCoreTest {

    /**
     * Exposes its LifecycleRegistry so each test can move the state by hand.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private val bus = ServiceLocator.get(EventBus::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun observerGetsEventsOnlyWhileAtLeastInItsState() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        val received = mutableListOf<String>()
        bus.observeEvent(owner, "state", Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { it: String -> received += it }
        idle()
        // Posted while the owner is only CREATED, below the STARTED minimum, so it is never
        // delivered, not even after the state rises.
        bus.postEvent("state", "while created", 0L)
        idle()
        owner.registry.currentState = Lifecycle.State.STARTED
        bus.postEvent("state", "while started", 0L)
        bus.postEvent("other", "another name", 0L)
        idle()
        assertEquals(listOf("while started"), received)
    }

    @Test
    fun stickyObserverGetsTheLastEventAndDelayedPostsArriveAfterTheirDelay() {
        bus.postEvent("sticky", 1, 0L)
        bus.postEvent("sticky", 2, 0L)
        idle()
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val sticky = mutableListOf<Int>()
        val plain = mutableListOf<Int>()
        bus.observeEvent(owner, "sticky", Lifecycle.State.STARTED, Dispatchers.Main.immediate, true) { it: Int -> sticky += it }
        bus.observeEvent(owner, "sticky", Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { it: Int -> plain += it }
        idle()
        assertEquals(listOf(2), sticky)

        bus.postEvent("sticky", 3, 1_000L)
        // After 500 ms of the 1000 ms delay nothing has arrived; after 600 ms more (1100 in all),
        // event 3 reaches both observers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(emptyList<Int>(), plain)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(3), plain)
        assertEquals(listOf(2, 3), sticky)
    }
}
