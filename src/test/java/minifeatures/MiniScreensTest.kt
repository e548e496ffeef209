package minifeatures

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge.context.AppContextHolder
import app.flop.FlopFragment
import app.promo.ui.BaseRewardDialog
import app.qa.data.PrebuiltDatabaseSource
import app.qa.data.QuestionAnswer
import app.qa.data.QuestionAnswerDao
import com.app.mobile.ui.core.FragmentHostActivity
import com.mobile.ui.flop.FlopActivity
import com.mobile.ui.quiz.QuizFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

    private fun rewardDialogShown(fragment: Fragment) = fragment.childFragmentManager.fragments.any { it is BaseRewardDialog<*> }

    @Test
    fun flopScreenShowsTheNineCardsAndTheHoursFlips() {
        val screen = Robolectric.buildActivity(FlopActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val flop = screen.supportFragmentManager.fragments.single() as FlopFragment
        assertEquals(9, flop.binding.recyclerView.adapter!!.itemCount)
        assertEquals("30", flop.binding.customView.text.toString())
    }

    @Test
    fun quizShowsTheQuestionAndOffersTheRewardForTheRightAnswer() {
        PrebuiltDatabaseSource.dao = object : QuestionAnswerDao {
            override fun getQuestionsById(id: Int) = listOf(QuestionAnswer(id, "q$id", "right$id", "wrong$id"))
        }
        val quiz = host(QuizFragment::class.java).supportFragmentManager.fragments.single() as QuizFragment
        waitUntil { quiz.binding.questionText.text.isNotEmpty() }
        assertEquals("q1", quiz.binding.questionText.text.toString())
        val right = listOf(quiz.binding.optionOneButton, quiz.binding.optionTwoButton).single { it.text == "right1" }
        right.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rewardDialogShown(quiz))
    }
}
