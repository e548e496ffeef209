/*
 * Renders each emitted coin count on the withdraw screen as text, plus a cash hint derived from
 * it.
 */
package app.reward2

import app.bridge.context.formatFloat
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class CoinCountCollector(private val withdrawActivity: WithdrawActivity) : FlowCollector<Int> {

    override suspend fun emit(count: Int) {
        with(withdrawActivity) {
            binding.coinCount.text = count.toString()

            // Float division keeps the fraction: 25000 gives 2.5, not 2.
            val cashValue = count / 10_000.0f
            binding.coinHint.text =
                getString(R.string.DDaa507a6aa, cashValue.formatFloat(2))
        }
    }
}
