/*
 * Holds a fixed list of 38 decoded task name strings and exposes it as observable state for the
 * award screen. The list is built lazily, but creating the flow reads it at once, so all decoding
 * happens when the view model is constructed.
 */
package Ef183Efff6f

import app.base.ResourceViewModel
import strings.StringDecoder
import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

class NoviceAwardViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Each entry comes from the same decoder call, and the list is fixed in size and order once
     * built.
     */
    val taskNames: List<String> by lazy {
        listOf(
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", "")
        )
    }

    /**
     * Reading taskNames here forces the lazy block during construction, so the flow starts with
     * the full list rather than empty.
     */
    val taskNamesFlow = MutableStateFlow(taskNames)

    /** The names the award screen's notice line turns through. */
    val noticeFlow get() = taskNamesFlow

}
