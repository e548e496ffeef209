package dialog

// The task reward dialog and the pulsing reward dialog under the names the dialog factory picks them by
typealias RewardAdDialogFragment = app.promo.ui.RewardAdDialogFragment
typealias RewardPulseDialog = app.ad.dialog.BreathRewardDialogFragment
