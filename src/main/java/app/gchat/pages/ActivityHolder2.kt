/*
 * Feeds the chat screen through three flows: the backlog list, each newly revealed message, and a
 * scroll request after a red packet is marked. The last revealed id is saved per group type in the
 * key-value store, so reopening a group resumes where it stopped.
 */
package app.gchat.pages

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.ResourceViewModel
import chat.db.DatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import storage.KeyValueStore

/**
 * The group chat's messages: those up to the last one seen, then the next ones one by one, as if they
 * were being sent; an opened red packet turns into message type 6.
 */
class ActivityHolder2(application: Application) : ResourceViewModel(application) {
    val messageListFlow = MutableStateFlow<List<GroupMessage>?>(null)
    val newMessageFlow = MutableStateFlow<GroupMessage?>(null)
    val scrollFlow = MutableStateFlow<Pair<Int, Int>?>(null)

    fun load(groupType: Int, title: String) {
        val key = KEY_LAST_SHOWN + groupType
        viewModelScope.launch(Dispatchers.IO) {
            val dao = DatabaseHolder.database
            // On the first load of a group type nothing is stored yet, so the backlog is read up
            // to id 10 and the first message revealed is 11.
            var last = KeyValueStore.getInstance().getInt(key, FIRST_SHOWN)
            messageListFlow.value = dao.findUpToId(last)
            while (isActive) {
                delay(MESSAGE_INTERVAL_MS)
                // The loop ends at the first missing id, so a gap in ids stops the reveal until
                // load runs again. Each found message is saved before it is emitted.
                val next = dao.findById(last + 1).firstOrNull() ?: break
                last += 1
                KeyValueStore.getInstance().putInt(key, last)
                newMessageFlow.value = next
            }
        }
    }

    fun markRewarded(messageId: Int, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            DatabaseHolder.database.markRecalled(messageId)
            scrollFlow.value = Pair(position, 6)
        }
    }

    companion object {
        private const val KEY_LAST_SHOWN = "gchat_last_shown_"
        private const val FIRST_SHOWN = 10
        private const val MESSAGE_INTERVAL_MS = 3000L
    }
}
