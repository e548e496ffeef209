package withdraw

/** The lucky-draw withdraw dialog under the name the daily reward dialog opens it by. */
object LoginRewardAdDialog {
    val Launcher get() = app.wallet.withdraw.LuckyDrawDialogFragment.Launcher
}
