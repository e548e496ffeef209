/*
 * Collects integer values from a flow into the wallet's amount text. When the text is empty the
 * value is set directly; otherwise the text animates toward a target.
 */
package app.reward2

import app.promo.ui.AnimationUtils
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecoder
import task.TaskRegistry
import util.progressTarget

class CounterCollector(private val walletActivity: WalletActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (walletActivity.binding.amountText.text.isEmpty()) {//文本为空时直接显示数值,否则从当前数值做滚动动画
            // The value is divided by the local task manager's progress before it is shown.
            walletActivity.binding.amountText.text =
                (value / TaskRegistry.shared.localTaskManager.progress).toString()
        } else {
            // Later values go through progressTarget with the shared registry instead of the
            // division above.
            AnimationUtils.startCountAnimation(
                walletActivity.binding.amountText,
                progressTarget(TaskRegistry.shared, value),
                StringDecoder.decode("", "")
            )
        }
    }
}
