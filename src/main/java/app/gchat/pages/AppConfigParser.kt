/*
 * Holds the chat list's groups in a flow, which stays empty until loadRange picks a slice of the
 * fixed group list.
 */
package app.gchat.pages

import android.app.Application
import app.base.ResourceViewModel
import com.b.w.mobile.ui.gchat.R
import kotlinx.coroutines.flow.MutableStateFlow
import strings.StringDecoder

/** The group chat list: the groups from [loadRange]'s start up to (not including) its end. */
class AppConfigParser(application: Application) : ResourceViewModel(application) {
    val pages = MutableStateFlow<List<Counters>>(emptyList())

    fun loadRange(startIndex: Int, endIndex: Int) {
        // Both bounds are clamped so subList never throws: with two groups, loadRange(1, 5) gives
        // the second group and loadRange(3, 1) gives an empty list.
        val end = endIndex.coerceIn(0, GROUPS.size)
        pages.value = GROUPS.subList(startIndex.coerceIn(0, end), end)
    }

    companion object {
        private val GROUPS = listOf(
            Counters(R.drawable.gchatDrawableFirst, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            Counters(R.drawable.gchatDrawableSecond, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        )
    }
}
