package app.ad.dialog

import common.ViewUtils

/**
 * Updates the text and visibility of [NoviceRewardDialog.binding]'s countdown text according to the remaining seconds.
 */
class CountdownTextUpdater(
    private val host: NoviceRewardDialog,
) : (Int) -> Unit {
    override fun invoke(alarmedTime: Int) {
        if (alarmedTime == 0) {
            ViewUtils.hideView(host.binding.countdownText)
        } else {
            host.binding.countdownText.text = "${alarmedTime}s\u540e\u81ea\u52a8\u9886\u53d6"
        }
    }
}
