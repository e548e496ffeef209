/*
 * Binds three novice-award day tasks through NoviceAwardTaskAdapter, creating and binding one view
 * holder per position by hand. It then checks what each row shows and which listener call a tap
 * makes.
 */
package minifeatures

import Ef183Efff6f.TaskActionListener
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import app.novice.NoviceAwardDayTask
import com.mob.ui.noviceaward.NoviceAwardTaskAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoviceAwardTest {
    /**
     * Only id, day and the received flag vary; the other arguments are fixed, and the name task$id
     * is what the first row shows.
     */
    private fun task(id: Int, day: Int, received: Boolean) =
        NoviceAwardDayTask(id, day, 7, false, 1, "task$id", 1, 1, received, 100)

    @Test
    fun dayTasksShowTheirStateAndClaimOnlyFinishedOnes() {
        val app = RuntimeEnvironment.getApplication()
        val claimed = mutableListOf<Int>()
        val clicked = mutableListOf<Int>()
        val adapter = NoviceAwardTaskAdapter(app, 2, object : TaskActionListener {
            override fun onTaskClick(task: NoviceAwardDayTask, overdue: Boolean) { clicked += task.id }
            override fun onTaskDelete(task: NoviceAwardDayTask) { claimed += task.id }
        })
        adapter.updateItems(listOf(task(1, 1, false), task(2, 2, true), task(3, 3, false)), true)
        val bound = (0 until 3).map { position ->
            adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, position) }.binding
        }

        assertEquals("task1", bound[0].taskNameView.text.toString())
        assertEquals("1/1", bound[0].progressText.text.toString())
        // Tapping receive on the day-1 task, not yet received, goes to onTaskDelete, which the
        // test records as a claim.
        bound[0].receiveButton.performClick()
        assertEquals(listOf(1), claimed)
        assertEquals(View.GONE, bound[1].receiveButton.visibility)
        assertEquals(View.VISIBLE, bound[1].doneMark.visibility)
        // The received day-2 task hides its button and shows the done mark; the day-3 task's
        // button is disabled, and no tap reaches onTaskClick.
        assertFalse(bound[2].receiveButton.isEnabled)
        assertTrue(clicked.isEmpty())
    }
}
