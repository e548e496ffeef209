package minifeatures

import android.app.Application
import app.checkin.SignInManager
import app.checkin.WeekViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInTest {
    @Before
    fun setUp() = freshStore()

    @Test
    fun weekMarksTodayAndPublishesANewList() {
        val vm = WeekViewModel(RuntimeEnvironment.getApplication())
        val before = vm.daysFlow.value
        vm.refreshStates()
        waitUntil { vm.daysFlow.value !== before }
        assertNotSame(before, vm.daysFlow.value)
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0), vm.daysFlow.value.map { it.state })
    }

    @Test
    fun dailyRatesShrinkByStepAndNeverDropBelowOne() {
        val rates = SignInManager.dailyRates
        assertEquals(SignInManager.FIRST_WEIGHT, rates[0])
        assertEquals((SignInManager.TOTAL_WEIGHT - SignInManager.FIRST_WEIGHT) / 5, rates[1])
        assertTrue(rates.values.all { it >= 1 })
        assertEquals(1, SignInManager.rateFor(SignInManager.MAX_DAY + 1))
        assertEquals(listOf(5, 10, 15), listOf(5, 10, 11).map { SignInManager.stepFor(it) })
    }

    @Test
    fun newDayIsALaterCalendarDay() {
        assertTrue(SignInManager.isNewDay(System.currentTimeMillis() - SignInManager.ONE_DAY_MILLIS))
        assertFalse(SignInManager.isNewDay(System.currentTimeMillis()))
    }
}
