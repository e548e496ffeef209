package databinding

/** The reward-ad fragment's binding (layout wallet_v2_reward) under the name that fragment imports. */
typealias OnWalletV2ClickListener = neo.android.ctscroge.tjb.databinding.WalletV2RewardBinding
