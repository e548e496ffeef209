/*
 * Holds the check-in week screen's state: a list of decoded label strings and seven day items,
 * each exposed through a MutableStateFlow. refreshStates runs on the IO dispatcher, reads signed
 * days and days passed from SignInManager, marks the private day items, then publishes fresh
 * copies to daysFlow.
 */
package app.checkin

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.ResourceViewModel
import strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WeekViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Lazy, but labelsFlow's initializer reads it, so decoding still runs while the view model is
     * constructed.
     */
    val labels: List<String> by lazy {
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
     * Starts with the same list as labels; nothing in this class updates it afterwards.
     */
    val labelsFlow = MutableStateFlow(labels)

    /**
     * Working state: each item has its 1-based day number, a decoded name and state 0, and
     * refreshStates raises the states in place.
     */
    private val days = listOf(
        SignItem(1, StringDecoder.decode("", ""), 0),
        SignItem(2, StringDecoder.decode("", ""), 0),
        SignItem(3, StringDecoder.decode("", ""), 0),
        SignItem(4, StringDecoder.decode("", ""), 0),
        SignItem(5, StringDecoder.decode("", ""), 0),
        SignItem(6, StringDecoder.decode("", ""), 0),
        SignItem(7, StringDecoder.decode("", ""), 0)
    )

    // The flow holds copies: the marks below change the items, and an equal list would not be published
    val daysFlow = MutableStateFlow(days.map { it.copy() })

    /**
     * State 2 marks a signed day and 1 the next day due; no step here sets a state back to 0.
     * Example: signedDays [1, 2] and daysPassed 2 give days 1 and 2 state 2 and day 3 state 1.
     */
    fun refreshStates() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = SignInManager.signedDays()
            if (list.isNotEmpty()) {
                for (day in list) {
                    days[day - 1].state = 2
                }
            }
            // Day numbers are 1-based; only the seven listed days can be marked
            val nextDay = SignInManager.daysPassed() + 1
            // With daysPassed 7, nextDay is 8, so no day gets state 1.
            if (nextDay in 1..7 && !list.contains(nextDay)) {
                days[nextDay - 1].state = 1
            }
            // StateFlow.value may be set from the IO thread; collectors receive the new snapshot.
            daysFlow.value = days.map { it.copy() }
        }
    }
}
