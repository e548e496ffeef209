package app.account

// The names under which the callers reach the user-info store and the login callback
typealias AccountManager = UserInfoManager
typealias UserInfoStore = UserInfoManager
typealias LoginCallback = UserInfoActionListener
typealias UserAccount = UserInfoManager
typealias ClickTracker = UserInfoManager
