/*
 * Tracks a persisted pass counter and exposes the question for the current pass through
 * StateFlows. passCount is read from KeyValueStore once, at construction, and defaults to 1.
 * incrementPassCount saves the new value, publishes it and reloads the first question for it on
 * the IO dispatcher.
 */
package qa

import storage.KeyValueStore
import strings.StringDecoder
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.ResourceViewModel
import app.qa.data.PrebuiltDatabaseSource
import app.qa.data.QuestionAnswer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class QAViewModel(application: Application) : ResourceViewModel(application) {
    val sourceId = 472
    val configState = MutableStateFlow<QAConfig?>(null)
    val passTimesState = MutableStateFlow(0)
    val itemState = MutableStateFlow<QuestionAnswer?>(null)
    private val passCountKey = StringDecoder.decode("", "")
    var passCount = KeyValueStore.getInstance().getInt(passCountKey, 1)
        private set

    fun updateConfig(config: QAConfig){
        configState.value = config
        // passTimesState takes the stored pass count, not config.passTimes.
        passTimesState.value = passCount
    }

    fun loadFirstItem() {
        viewModelScope.launch(Dispatchers.IO) {
            // The pass count itself is the lookup id, so each increment fetches a different
            // question set; an empty result leaves itemState unchanged.
            val itemList = PrebuiltDatabaseSource.dao.getQuestionsById(passCount)
            if (itemList.isNotEmpty()){
                itemState.value = itemList.get(0)
            }
        }
    }

    fun incrementPassCount() {
        passCount++
        KeyValueStore.getInstance().putInt(passCountKey, passCount)
        passTimesState.value = passCount
        loadFirstItem()
    }
}
