/*
 * Drives the crossword screen, keeping the player's level, hourly hint and pass counters, the
 * current question and a set of word choices in state flows the screen observes. applyConfig
 * should run first, so the counters are loaded and the reward interval comes from the config.
 * loadLevels then fills the level strip, question and words on the IO dispatcher. useHint and
 * usePass change the counters and write them back to the preference store under keys tied to the
 * current hour.
 */
package app.crossword

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.ResourceViewModel
import app.bridge.context.TimeHelper
import app.data.dao.DatabaseInitializer
import storage.MMKVStore as PreferenceStoreProvider
import servertime.TimeSync as ServerClock
import strings.StringDecoder as Decoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CrosswordViewModel(application: Application) : ResourceViewModel(application) {
    private val configFlow = MutableStateFlow<CrosswordConfig?>(null)
    private val hintsFlow = MutableStateFlow(0)
    private val maxHints = 10
    private val passesFlow = MutableStateFlow(0)
    private val maxPasses = 10
    private val questionFlow = MutableStateFlow<Pair<String, String>?>(null)
    private val wordsFlow = MutableStateFlow<List<String>?>(null)
    private val levelsFlow = MutableStateFlow<List<CrossLevelData>?>(null)
    private val freeTimesKey = Decoder.decode("", "")
    private val passTimesKey = Decoder.decode("", "")
    private val levelKey = Decoder.decode("", "")
    private val timeLimitKey = Decoder.decode("", "")
    /**
     * Read once at construction, defaulting to level 1; afterwards only useHint changes it and
     * saves it.
     */
    private var currentLevel = PreferenceStoreProvider.get().getInt(levelKey, 1)
    private val timeLimitSeconds = 300
    /**
     * Word ids are drawn from 1 through this value.
     */
    private val questionPoolSize = 2500

    fun getLevelsFlow(): MutableStateFlow<List<CrossLevelData>?> {
        return levelsFlow
    }

    fun getWordsFlow(): MutableStateFlow<List<String>?> {
        return wordsFlow
    }

    fun getQuestionFlow(): MutableStateFlow<Pair<String, String>?> {
        return questionFlow
    }

    fun getPassesFlow(): MutableStateFlow<Int> {
        return passesFlow
    }

    fun getHintsFlow(): MutableStateFlow<Int> {
        return hintsFlow
    }

    fun getConfigFlow(): MutableStateFlow<CrosswordConfig?> {
        return configFlow
    }

    fun getCurrentLevel(): Int {
        return currentLevel
    }

    fun applyConfig(crosswordConfig: CrosswordConfig) {
        configFlow.value = crosswordConfig
        // Counters are looked up per hour, so an hour with no stored entry starts with the full
        // maxHints or maxPasses.
        hintsFlow.value = PreferenceStoreProvider.get().getInt(
            TimeHelper.startOfHour(ServerClock.serverTime) + freeTimesKey, maxHints
        )
        passesFlow.value = PreferenceStoreProvider.get().getInt(
            TimeHelper.startOfHour(ServerClock.serverTime) + passTimesKey, maxPasses
        )
    }

    fun loadLevels() {
        viewModelScope.launch(Dispatchers.IO) {
            // Last level of the block of ten that contains the current level
            val max = (currentLevel / 10 + (if (currentLevel % 10 == 0) 0 else 1)) * 10
            // For level 23 max is 30, giving levels 21 to 30 with 21 and 22 answered and 23
            // current; for level 20 max is 20, giving 11 to 20. A level carries a reward when
            // divisible by passTimes, or by 5 before any config is applied.
            levelsFlow.value = (max - 9..max).toList()
                .map { high ->
                    CrossLevelData(
                        high,
                        if (high > currentLevel) LevelStatus.UNANSWERED
                        else if (high == currentLevel) LevelStatus.CURRENT
                        else LevelStatus.ANSWERED,
                        high % (configFlow.value?.passTimes ?: 5) == 0
                    )
                }
            val questions = DatabaseInitializer.instance.idiomDao.findById(currentLevel)
            // With no row for the level, the previous question stays in place.
            if (questions.isNotEmpty()) {
                questionFlow.value = Pair(questions[0].first, questions[0].second)
            }
            // Shuffling the pool and taking four gives four distinct ids; ids with no word are
            // dropped, so fewer than four words can result.
            wordsFlow.value = (1..questionPoolSize).toList().shuffled().take(4).flatMap {
                val words = DatabaseInitializer.instance.wordDao.findWordById(it)
                if (words.isNotEmpty()) {
                    listOf(words[0])
                } else {
                    emptyList()
                }
            }
        }
    }

    fun useHint() {
        // Moves to the next level and spends one hint, persisting both so they survive a restart.
        currentLevel += 1
        hintsFlow.value -= 1
        PreferenceStoreProvider.get().putInt(
            TimeHelper.startOfHour(ServerClock.serverTime) + freeTimesKey, hintsFlow.value
        )
        PreferenceStoreProvider.get().putInt(levelKey, currentLevel)
    }

    fun usePass() {
        passesFlow.value -= 1
        // Spending a pass refills hints to maxHints, and both counters are saved under the current
        // hour's keys.
        hintsFlow.value = maxHints
        PreferenceStoreProvider.get().putInt(
            TimeHelper.startOfHour(ServerClock.serverTime) + freeTimesKey, hintsFlow.value
        )
        PreferenceStoreProvider.get().putInt(
            TimeHelper.startOfHour(ServerClock.serverTime) + passTimesKey, passesFlow.value
        )
    }
}

// Store keys are the hour's start followed by the counter's name.
private operator fun Long.plus(key: String): String = toString() + key
