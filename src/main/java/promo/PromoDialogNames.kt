package promo

// The coin reward dialog under the names the dialog factory picks it by (same creation arguments)
typealias CashRewardDialog = app.promo.ui.RewardAdDialog
typealias CoinRewardDialog = app.promo.ui.RewardAdDialog
