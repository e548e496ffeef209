package dialog

/** The pulsing reward dialog under the name the dialog factory picks it by. */
typealias RewardPulseDialog = app.ad.dialog.BreathRewardDialogFragment
