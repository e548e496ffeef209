package promo

/** The reward callback (app.promo.ui.RewardListener) under the package the mini features import it from. */
typealias RewardListener = app.promo.ui.RewardListener
