package dialog

/** The task reward dialog under the name the dialog factory shows it by. */
typealias RewardAdDialogFragment = app.promo.ui.RewardAdDialogFragment
