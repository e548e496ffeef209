/*
 * Checks the card-flip feature. CounterViewModel starts at 30 flips and keeps its count and flop
 * state across instances through the fresh store. FlopAdapter chooses the next card to shake by
 * skipping flipped cards and wrapping past the end.
 */
package minifeatures

import android.animation.ValueAnimator
import android.app.Application
import app.flop.CounterViewModel
import app.flop.FlopAnimStatus
import app.flop.FlopData
import app.flop.OnIndexSelectedListener
import com.mobile.ui.flop.FlopAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlopTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshStore()

    @Test
    fun flipsAreCountedForTheHourAndKept() {
        val vm = CounterViewModel(app)
        assertEquals(30, vm.count.value)
        vm.decrementCount()
        vm.setFlopState(false)
        val again = CounterViewModel(app)
        assertEquals(29, again.count.value)
        assertFalse(again.flopState.value)
    }

    @Test
    fun nextCardToShakeSkipsFlippedOnesAndWraps() {
        val adapter = FlopAdapter(app, object : OnIndexSelectedListener {
            override fun onIndexSelected(index: Int) {}
        })
        // binding gives each card its own shake animation
        val cards = List(4) { FlopData(false, FlopAnimStatus.STILLNESS, ValueAnimator()) }
        // Card 1 is flipped, so from card 0 the next card to shake is card 2.
        cards[1].flopped = true
        adapter.updateItems(cards, true)

        adapter.activateFrom(cards[0])
        assertEquals(FlopAnimStatus.STANDBY, cards[2].flopAnimStatus)
        // From card 3, the last of four, the search wraps to card 0.
        adapter.activateFrom(cards[3])
        assertEquals(FlopAnimStatus.STANDBY, cards[0].flopAnimStatus)
    }
}
