package app.wallet.withdraw

// The lucky-draw withdraw dialog under the names the wallet screens show it by (`.show(fragmentManager, item)`)
typealias WithdrawConfirmDialog = LuckyDrawDialogFragment
typealias WithdrawSheet = LuckyDrawDialogFragment
typealias WithdrawDialog = LuckyDrawDialogFragment

/** The current counters of the app's config (the lucky draw reads them before it draws). */
fun app.base.ConfigManager.config() = getConfigOrDefault()
