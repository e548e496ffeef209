/*
 * Tests the crossword view model with fake idiom and word DAOs that build their text from the
 * requested id, so expected strings can be read off the level number. One test loads a level and
 * checks the question, the word list and a strip of ten levels with their statuses and reward
 * marks. The other checks how hints and passes are spent and refilled.
 */
package minifeatures

import android.app.Application
import app.crossword.CrosswordConfig
import app.crossword.CrosswordViewModel
import app.crossword.LevelStatus
import app.data.dao.DatabaseInitializer
import app.data.dao.Idiom
import app.data.dao.IdiomDao
import app.data.dao.WordDao
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrosswordTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshStore()
        DatabaseInitializer.idiomDao = object : IdiomDao {
            // Each id yields a single idiom, such as first12 and second12, which the question
            // check relies on.
            override fun findById(id: Int) = listOf(Idiom(id, "first$id", "second$id"))
        }
        DatabaseInitializer.wordDao = object : WordDao {
            override fun findWordById(id: Int) = listOf("word$id")
        }
    }

    @Test
    fun levelLoadsItsQuestionWordsAndStrip() {
        KeyValueStore.getInstance().putInt("", 12)
        val vm = CrosswordViewModel(app)
        vm.applyConfig(CrosswordConfig(10, 0, 1, 5))
        vm.loadLevels()
        waitUntil { vm.getWordsFlow().value != null }

        assertEquals(Pair("first12", "second12"), vm.getQuestionFlow().value)
        assertEquals(4, vm.getWordsFlow().value!!.size)
        val strip = vm.getLevelsFlow().value!!
        // The strip spans 11 to 20: 11 is answered, 12 is current and 13 is unanswered, while 15
        // and 20 carry reward marks.
        assertEquals((11..20).toList(), strip.map { it.levelInt })
        assertEquals(LevelStatus.ANSWERED, strip[0].levelStatus)
        assertEquals(LevelStatus.CURRENT, strip[1].levelStatus)
        assertEquals(LevelStatus.UNANSWERED, strip[2].levelStatus)
        assertEquals(listOf(15, 20), strip.filter { it.reward }.map { it.levelInt })
    }

    @Test
    fun hintAdvancesTheLevelAndPassRefillsHints() {
        val vm = CrosswordViewModel(app)
        vm.applyConfig(CrosswordConfig(10, 0, 1, 5))
        assertEquals(10, vm.getHintsFlow().value)
        vm.useHint()
        assertEquals(9, vm.getHintsFlow().value)
        // Using a hint also moves to level 2, and the level is persisted, since a new view model
        // reads the same level back.
        assertEquals(2, vm.getCurrentLevel())
        assertEquals(2, CrosswordViewModel(app).getCurrentLevel())
        vm.usePass()
        assertEquals(10, vm.getHintsFlow().value)
        assertEquals(9, vm.getPassesFlow().value)
    }
}
