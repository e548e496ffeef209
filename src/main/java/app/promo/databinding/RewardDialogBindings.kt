package app.promo.databinding

import app.promo.databinding.RewardDialog2Binding

// Binding of reward_dialog2 under the name RewardAdDialog3 imports
typealias RewardDialogBinding2 = RewardDialog2Binding
