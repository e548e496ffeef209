package promo

/** The task reward dialog under the name the dialog factory picks it by (same creation arguments). */
typealias TaskAdDialog = app.promo.ui.RewardAdDialog2
