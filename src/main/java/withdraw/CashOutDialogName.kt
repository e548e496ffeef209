package withdraw

/** The lucky-draw withdraw dialog under the name the coin withdraw dialog shows it by (`.show(fragmentManager, item)`). */
typealias CashOutDialog = app.wallet.withdraw.LuckyDrawDialogFragment
