/*
 * Checks that the quiz view model loads question 1 from a fake data source, and that a pass counts
 * up and loads the next question. freshStore() runs before each test so the stored pass count
 * starts clean.
 */
package minifeatures

import android.app.Application
import app.qa.data.PrebuiltDatabaseSource
import app.qa.data.QuestionAnswer
import app.qa.data.QuestionAnswerDao
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import qa.QAConfig
import qa.QAViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuizTest {
    @Before
    fun setUp() {
        freshStore()
        // The fake answers any id with one question whose texts carry that id, so id 2 reads "q2",
        // "right2" and "wrong2".
        PrebuiltDatabaseSource.dao = object : QuestionAnswerDao {
            override fun getQuestionsById(id: Int) = listOf(QuestionAnswer(id, "q$id", "right$id", "wrong$id"))
        }
    }

    @Test
    fun passCountsAndMovesToTheNextQuestion() {
        val app = RuntimeEnvironment.getApplication()
        val vm = QAViewModel(app)
        vm.updateConfig(QAConfig(5))
        vm.loadFirstItem()
        // Loading runs asynchronously, so the test polls until an item arrives instead of
        // asserting at once.
        waitUntil { vm.itemState.value != null }
        assertEquals("q1", vm.itemState.value!!.question)
        assertEquals(1, vm.passTimesState.value)

        vm.incrementPassCount()
        // A pass moves from id 1 to id 2, so the test waits for that id and not just for any item.
        waitUntil { vm.itemState.value?.id == 2 }
        assertEquals("right2", vm.itemState.value!!.answerCorrect)
        assertEquals(2, vm.passTimesState.value)
        // A new view model over the same store reads 2, so the pass count is kept in the store and
        // not only in memory.
        assertEquals(2, QAViewModel(app).passCount)
    }
}
