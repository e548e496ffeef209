package databinding

import databinding.LoadingDialog2Binding
import databinding.RewardDialog4Binding

// Bindings of loading_dialog2 and reward_dialog4 under the names the dialogs import
typealias LoadingDialogBinding2 = LoadingDialog2Binding
typealias RewardDialogBinding4 = RewardDialog4Binding
