/*
 * Opens the sleep music screen over a media player that Robolectric fakes with a 10 000 ms track,
 * then checks that play moves the seek bar with the track and that pause freezes it. Time advances
 * only by idling the main looper, so each check runs at a known point in playback.
 */
package minifeatures

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.bridge.context.AppContextHolder
import com.dalravik.player.mob.ui.solnerel.SolneRelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SleepMusicTest {

    @Test
    fun playingTrackCountsDownOnTheBarAndPauses() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        // every hidden field name is empty, so the track's address is the empty text
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(""), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val intent = Intent(app, SolneRelActivity::class.java).putExtra("", """{"": ""}""")
        val screen = Robolectric.buildActivity(SolneRelActivity::class.java, intent).setup().get()
        // Runs the work the screen posted while it started, so the bar already has its range
        // before the first check.
        shadowOf(Looper.getMainLooper()).idle()
        // The bar's max equals the 10 000 ms duration registered for the track, so one unit of
        // progress is one millisecond.
        assertEquals(10_000, screen.binding.seekBar.max)

        screen.binding.playButton.performClick()
        assertTrue(screen.mediaPlayer.isPlaying)
        // After 2 100 ms of looper time the bar shows about two seconds; the range 1 500 to 2 500
        // allows for the update interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        assertTrue(screen.binding.seekBar.progress in 1_500..2_500)

        // A second click on the same button pauses the track.
        screen.binding.playButton.performClick()
        assertFalse(screen.mediaPlayer.isPlaying)
        val paused = screen.binding.seekBar.progress
        // Two more seconds pass with no change to the bar, so updates stop while the track is
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        assertEquals(paused, screen.binding.seekBar.progress)
    }
}
