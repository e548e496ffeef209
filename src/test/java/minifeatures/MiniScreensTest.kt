/*
 * Drives whole mini-feature screens under Robolectric: the flop screen with no flips left, the
 * flop screen after recreation, and the quiz screen with the prebuilt question database. Each test
 * starts with a fresh store and the app context set. Fragments are reached through their host
 * activity's fragment manager, and the main looper is idled or polled until the asynchronous work
 * shows its result.
 */
package minifeatures

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge.context.AppContextHolder
import app.flop.CounterViewModel
import app.promo.ui.BaseRewardDialog
import app.flop.FlopFragment
import app.qa.data.PrebuiltDatabaseSource
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.R
import com.mobile.ui.flop.FlopActivity
import com.mobile.ui.quiz.QuizFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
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
        // Thirty decrements use up the starting count of 30 kept in the store, so the screen opens
        // with 0 flips.
        CounterViewModel(app).apply { repeat(30) { decrementCount() } }
        val screen = Robolectric.buildActivity(FlopActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val flop = screen.supportFragmentManager.fragments.single() as FlopFragment
        assertEquals(9, flop.binding.recyclerView.adapter!!.itemCount)
        assertEquals("0", flop.binding.customView.text.toString())
        // the card turns, then the screen finds no flip left and says so (its text is hidden)
        flop.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view).performClick()
        // Two seconds of looper time let the turn animation finish and the follow-up message show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotNull(ShadowToast.getLatestToast())
        // No child dialog is opened when no flips remain.
        assertTrue(flop.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aRecreatedFlopScreenKeepsOneCardPage() {
        // recreate() destroys and rebuilds the activity; a single fragment afterwards means the
        // restored page is not joined by a second one.
        val screen = Robolectric.buildActivity(FlopActivity::class.java).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.supportFragmentManager.fragments.size)
    }

    @Test
    fun quizShowsTheFirstQuestionOfItsDatabaseAndTheRewardOfARightAnswerMovesOn() {
        // the source keeps the database it opened first: this test's screen opens the shipped qa.db anew
        PrebuiltDatabaseSource::class.java.getDeclaredField("dao").set(null, null)
        val quiz = host(QuizFragment::class.java).supportFragmentManager.fragments.single() as QuizFragment
        waitUntil { quiz.binding.questionText.text.isNotEmpty() }
        assertEquals("How many days are in a week?", quiz.binding.questionText.text.toString())
        assertEquals("Passed: 1", quiz.binding.scoreText.text.toString())
        // Splits the two option buttons into the one reading 7 and the other one; both start with
        // the same background.
        val (right, wrong) = listOf(quiz.binding.optionOneButton, quiz.binding.optionTwoButton).partition { it.text == "7" }
        assertEquals("5", wrong.single().text.toString())
        assertEquals(wrong.single().background.constantState, right.single().background.constantState)
        right.single().performClick()
        assertNotEquals(wrong.single().background.constantState, right.single().background.constantState)
        // the reward dialog that follows stops at its hidden colours when shown; its reward is handed on here
        assertThrows(StringIndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        (quiz.childFragmentManager.fragments.single() as BaseRewardDialog<*>).rewardListener!!.onReward()
        // The next question starts with Which, so polling on that waits until the reward has moved
        // the quiz on and the score reads 2.
        waitUntil { quiz.binding.questionText.text.startsWith("Which") }
        assertEquals("Which planet is closest to the Sun?", quiz.binding.questionText.text.toString())
        assertEquals("Passed: 2", quiz.binding.scoreText.text.toString())
    }
}
