package withdraw

// The lucky-draw withdraw dialog under the name the wallet screen imports it by
typealias WithdrawConfirmDialog = app.wallet.withdraw.LuckyDrawDialogFragment
