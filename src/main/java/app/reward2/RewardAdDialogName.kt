package app.reward2

/** The withdraw task dialog (reward.RewardDialog) under the name the dialog factory imports from this package. */
typealias RewardAdDialog = reward.RewardDialog
