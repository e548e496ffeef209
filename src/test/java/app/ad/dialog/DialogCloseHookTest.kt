/*
 * Shows RewardDialog2 and drives the activity through pause and resume. It checks that the dialog
 * closes only after it has been marked clicked. The close is confirmed through the server task
 * manager, which must end up holding exactly the params stored in FirstTaskStore.
 */
package app.ad.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bridge.context.AppContextHolder
import app.task.TaskManagerImpl
import com.tencent.mmkv.MMKV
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
import server.task.ServerTaskManager
import server.task.ServerTaskParams

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogCloseHookTest {

    @Test
    fun aDialogWhoseAdWasShownRunsItsCloseHookWhenItResumesAndOnlyThen() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // MMKV has to be initialized before any of the stores this test reaches are opened.
        MMKV.initialize(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().filesDir.absolutePath)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        // Cast to the concrete ServerTaskManager so that lastParams can be read after the dialog
        // closes.
        val server = TaskManagerImpl.getServerTaskManager() as ServerTaskManager
        val dialog = RewardDialog2()
        dialog.show(activity.supportFragmentManager, "reward")
        shadowOf(Looper.getMainLooper()).idle()

        controller.pause().resume() // no ad shown yet: the dialog stays
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)

        val params = ServerTaskParams("u", 2001, 2, "video", 500L, 10L)
        // Stored before markClicked and the resume, so the params are already in place when the
        // close runs.
        FirstTaskStore.adSlotConfig = params
        dialog.markClicked()
        controller.pause().resume() // back from the reward video
        // The close does not happen inline, so the loop advances the looper for up to one second
        // until the dialog is gone.
        advanceUntil(1_000) { !dialog.isAdded }
        assertEquals(params, server.lastParams)
        assertFalse(dialog.isAdded)
    }
}
