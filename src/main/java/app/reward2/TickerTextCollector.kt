/*
 * Fills the activity's ticker with one formatted line per emitted name and starts it flipping.
 * Each emission replaces the adapter with a new Formatter2.
 */
package app.reward2

import app.ticker.Formatter2
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class TickerTextCollector(private val activityRef: RewardActivity) : FlowCollector<List<String>> {
    override suspend fun emit(messages: List<String>) {
        val adapter = Formatter2(activityRef)
        adapter.setItems(
            messages.map { name ->
                val amount = (10..30).random()
                activityRef.getString(R.string.withdraw_ticker_format, amount, name)
            }
        )
        activityRef.binding.apply {
            tickerView.adapter = adapter
            tickerView.startFlipping()
        }
    }
}
