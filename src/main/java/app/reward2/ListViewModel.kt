/*
 * Builds a fixed list of sixteen decoded strings and publishes it as the starting value of a
 * mutable state flow. The list is lazy, but itemsState reads it while the object is constructed,
 * so it is built right away.
 */
package app.reward2

import android.app.Application
import app.base.ResourceViewModel
import strings.StringDecoder
import kotlinx.coroutines.flow.MutableStateFlow

class ListViewModel(application: Application) : ResourceViewModel(application) {

    val defaultItems by lazy {
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )

    }

    /**
     * Starts out holding defaultItems; collectors see each later replacement of the list.
     */
    val itemsState = MutableStateFlow(defaultItems)
}
