/*
 * Checks that the reward level is derived from the stored count of completed tasks, and that the
 * profile sub-text reads back unchanged. On a fresh store the level is 1, at 7 tasks it is 4 and
 * at 3001 it is 16.
 */
package minifeatures

import android.app.Application
import app.draw.RewardManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardLevelTest {

    @Test
    fun levelFollowsCompletedTasksAndProfileTextsRoundTrip() {
        freshStore()
        // the completed-task count is stored under a hidden key, which is the empty text here
        assertEquals(1, RewardManager.getLevel())
        KeyValueStore.getDefault().putInt("", 7)
        assertEquals(4, RewardManager.getLevel())
        KeyValueStore.getDefault().putInt("", 3001)
        assertEquals(16, RewardManager.getLevel())

        // Round trip only: whatever setSubText stores, getSubText returns as it was given.
        RewardManager.setSubText("avatar.png")
        assertEquals("avatar.png", RewardManager.getSubText())
    }
}
