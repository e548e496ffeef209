package account

// The user-info store and its listener under the names this package's callers use
typealias UserInfoManager = app.account.UserInfoManager
typealias UserInfoLoadListener = app.account.UserInfoLoadListener
typealias UserSession = app.account.UserInfoManager
