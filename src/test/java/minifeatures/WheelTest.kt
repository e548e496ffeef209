/*
 * Checks the daily wheel's spins and reward boxes on a fresh store. Spins open the boxes in order,
 * a claimed box turns to 2, and a new view model reloads the same count and statuses. Spins past
 * MAX_SPINS use nothing.
 */
package minifeatures

import android.app.Application
import grid.decoration.WheelViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WheelTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshStore()

    @Test
    fun spinsOpenBoxesThatCanBeClaimedOnce() {
        val vm = WheelViewModel(app)
        vm.load()
        repeat(5) { vm.spin() }
        assertEquals(WheelViewModel.MAX_SPINS - 5, vm.remainingSpins.value)
        // Five spins open only the first box (status 1); the other three stay 0.
        assertEquals(listOf(1, 0, 0, 0), vm.boxes.value.map { it.status })

        vm.claimReward(1)
        vm.claimReward(0)
        // After both claims only the first box reads 2 (claimed), and the rest stay 0.
        assertEquals(listOf(2, 0, 0, 0), vm.boxes.value.map { it.status })

        // A second view model over the same store loads the five spins and the claimed box, so
        // both are persisted.
        val again = WheelViewModel(app).apply { load() }
        assertEquals(5, again.spinCount.value)
        assertEquals(listOf(2, 0, 0, 0), again.boxes.value.map { it.status })
    }

    @Test
    fun noSpinIsUsedOnceTheDayRunsOut() {
        val vm = WheelViewModel(app)
        vm.load()
        // The three spins beyond the limit are not counted: remaining stays at 0, the count stops
        // at MAX_SPINS, and all four boxes are open.
        repeat(WheelViewModel.MAX_SPINS + 3) { vm.spin() }
        assertEquals(0, vm.remainingSpins.value)
        assertEquals(WheelViewModel.MAX_SPINS, vm.spinCount.value)
        assertEquals(listOf(1, 1, 1, 1), vm.boxes.value.map { it.status })
    }
}
