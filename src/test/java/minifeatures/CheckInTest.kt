/*
 * Covers the check-in feature against a fresh key-value store: the week view model's published day
 * states, the weight table and step rules in SignInManager, the new-day check, and that a
 * recreated countdown dialog does not count a sign-in twice.
 */
package minifeatures

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.checkin.CountdownDialogFragment
import app.checkin.SignInManager
import app.checkin.WeekViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.StoreHolder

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
        // refreshStates publishes asynchronously, so the test waits until the flow holds a
        // different list object; the assertion requires a new list, not the old one changed in
        // place.
        waitUntil { vm.daysFlow.value !== before }
        assertNotSame(before, vm.daysFlow.value)
        // With the store fresh, the first of seven days has state 1 and the other six have 0.
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0), vm.daysFlow.value.map { it.state })
    }

    @Test
    fun dailyRatesShrinkByStepAndNeverDropBelowOne() {
        val rates = SignInManager.dailyRates
        assertEquals(SignInManager.FIRST_WEIGHT, rates[0])
        // Day 0 carries FIRST_WEIGHT; day 1 gets what is left of TOTAL_WEIGHT divided by 5 in
        // integer division. Past MAX_DAY the rate is 1.
        assertEquals((SignInManager.TOTAL_WEIGHT - SignInManager.FIRST_WEIGHT) / 5, rates[1])
        assertTrue(rates.values.all { it >= 1 })
        assertEquals(1, SignInManager.rateFor(SignInManager.MAX_DAY + 1))
        // As these cases expect, stepFor rounds up to a multiple of 5: 5 stays 5, 10 stays 10 and
        // 11 becomes 15.
        assertEquals(listOf(5, 10, 15), listOf(5, 10, 11).map { SignInManager.stepFor(it) })
    }

    @Test
    fun newDayIsALaterCalendarDay() {
        assertTrue(SignInManager.isNewDay(System.currentTimeMillis() - SignInManager.ONE_DAY_MILLIS))
        assertFalse(SignInManager.isNewDay(System.currentTimeMillis()))
    }

    @Test
    fun aSignInIsCountedOnceWhenItsDialogIsRecreated() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        runCatching { CountdownDialogFragment.newInstance().showNow(first.get().supportFragmentManager, "countdown") }
        val saved = Bundle()
        runCatching { first.pause() }
        runCatching { first.stop().saveInstanceState(saved).destroy() }
        // (the count and the money are kept under hidden keys, which are one empty key at run time)
        val counted = StoreHolder.getStore().getLong("", 0)
        assertTrue(counted > 0)

        // The second activity restores from the saved bundle, so its fragment manager recreates
        // the dialog under the same tag; the stored count must stay as it was.
        val second = Robolectric.buildActivity(FragmentActivity::class.java)
        runCatching { second.setup(saved) } // e.g. after a rotation
        assertTrue(second.get().supportFragmentManager.findFragmentByTag("countdown") is CountdownDialogFragment)
        assertEquals(counted, StoreHolder.getStore().getLong("", 0))
    }
}
