/*
 * Checks that a PulseButton started in its second style and then stopped begins no further pulse,
 * even after ten seconds of main-looper time.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PulseButtonTest {

    @Test
    fun stoppedPulseDoesNotStartAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = PulseButton(activity)
        button.setUseStyle2(true)
        button.startPulse()

        // stopped while it pulses: no later pulse starts
        button.stopPulse()
        var starts = 0
        // The listener is added after stopPulse, so only starts scheduled past that point are
        // counted; the !! fails the test if the pulse left scaleSet null.
        button.scaleSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                starts++
            }
        })
        // Ten seconds of simulated time runs any delayed restart the looper is holding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, starts)
    }
}
