package promo

// The coin and task reward dialogs under the names the dialog factory picks them by (same creation arguments)
typealias CashRewardDialog = app.promo.ui.RewardAdDialog
typealias CoinRewardDialog = app.promo.ui.RewardAdDialog
typealias TaskAdDialog = app.promo.ui.RewardAdDialog2
