/*
 * Checks that RewardActivity2.start fires an intent for RewardActivity2, and that building the
 * activity from that intent ends in an IndexOutOfBoundsException while it sets its title.
 */
package app.reward2

import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardActivity2Test {

    @Test
    fun startOpensTheResultScreenWhichStopsAtItsHiddenTitle() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // start only builds and fires the intent; Robolectric records it rather than launching
        // anything.
        RewardActivity2.start(host, true, 500, "task")
        // nextStartedActivity returns the intent the host's shadow recorded, which is then reused
        // to build the screen.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RewardActivity2::class.java.name, intent.component!!.className)

        // the coin title is a hidden text with a size span up to its first space: there is none
        assertThrows(IndexOutOfBoundsException::class.java) { Robolectric.buildActivity(RewardActivity2::class.java, intent).setup() }
    }
}
