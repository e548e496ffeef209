package app.account

// The user-info store under the name the daily reward dialog reads the login by
typealias UserInfoFlags = UserInfoManager
