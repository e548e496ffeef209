package app.reward2

import app.databinding.ActivityReward2Binding

/** The coin result screen's view binding, under the name the screen uses. */
typealias WalletItemBindings = ActivityReward2Binding
