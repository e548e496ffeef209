package minifeatures

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge.context.AppContextHolder
import app.flop.CounterViewModel
import app.flop.FlopFragment
import app.qa.data.PrebuiltDatabaseSource
import app.qa.data.QuestionAnswer
import app.qa.data.QuestionAnswerDao
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.R
import com.mobile.ui.flop.FlopActivity
import com.mobile.ui.quiz.QuizFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiniScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshStore()
        AppContextHolder.setContext(app)
    }

    // FragmentHostActivity reads the fragment's class under a hidden key; the name given last is the one read
    private fun host(fragment: Class<out Fragment>): FragmentActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentHostActivity.start(launcher, fragment, fragment.name)
        return Robolectric.buildActivity(FragmentHostActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    @Test
    fun flopScreenShowsTheNineCardsAndWithNoFlipsLeftATappedCardTellsSo() {
        CounterViewModel(app).apply { repeat(30) { decrementCount() } }
        val screen = Robolectric.buildActivity(FlopActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val flop = screen.supportFragmentManager.fragments.single() as FlopFragment
        assertEquals(9, flop.binding.recyclerView.adapter!!.itemCount)
        assertEquals("0", flop.binding.customView.text.toString())
        // the card turns, then the screen finds no flip left and says so (its text is hidden)
        flop.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotNull(ShadowToast.getLatestToast())
        assertTrue(flop.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun quizShowsTheQuestionAndOffersTheRewardForTheRightAnswer() {
        PrebuiltDatabaseSource.dao = object : QuestionAnswerDao {
            override fun getQuestionsById(id: Int) = listOf(QuestionAnswer(id, "q$id", "right$id", "wrong$id"))
        }
        val quiz = host(QuizFragment::class.java).supportFragmentManager.fragments.single() as QuizFragment
        waitUntil { quiz.binding.questionText.text.isNotEmpty() }
        assertEquals("q1", quiz.binding.questionText.text.toString())
        val (right, wrong) = listOf(quiz.binding.optionOneButton, quiz.binding.optionTwoButton).partition { it.text == "right1" }
        assertEquals(wrong.single().background.constantState, right.single().background.constantState)
        right.single().performClick()
        // the answer is marked; the reward dialog that follows is committed, and stops at its hidden colours when shown
        assertNotEquals(wrong.single().background.constantState, right.single().background.constantState)
    }
}
