package app.ad.dialog

/**
 * Click [RewardDialog2.binding]'s click area if it is in a clickable state.
 */
class ClickIfEnabled(
    private val host: RewardDialog2,
) : () -> Unit {
    override fun invoke() {
        host.binding.clickArea.let { view ->
            if (view.isClickable) {
                view.performClick()
            }
        }
    }
}
