package app.databinding

import app.databinding.WalletRewardBinding

// Binding of wallet_reward under the name the wallet reward screen imports
typealias WalletBindings = WalletRewardBinding
