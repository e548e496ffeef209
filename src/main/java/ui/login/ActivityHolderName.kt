package ui.login

// WeChat's login answer under the name the wallet screen observes it by
typealias ActivityHolder = RewardState
