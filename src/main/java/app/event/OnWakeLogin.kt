package app.event

/** WeChat's login answer under the name the login screen observes. */
typealias OnWakeLogin = ui.login.RewardState
