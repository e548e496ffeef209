package app.ad.dialog

/**
 * Click [NoviceRewardDialog.binding]'s click area if it is in a clickable state.
 */
class ClickIfEnabled(
    private val host: NoviceRewardDialog,
) : () -> Unit {
    override fun invoke() {
        host.binding.clickArea.let { view ->
            if (view.isClickable) {
                view.performClick()
            }
        }
    }
}
