package task

// The withdraw task and cash dialogs under the names the dialog factory picks them by
typealias TaskDialog = reward.RewardDialog
typealias CashTaskDialog = reward.RewardDialog
typealias SplashTaskDialog = reward.RewardDialog
typealias CashWithdrawDialog = app.reward2.CashDialog
