package account

/** The user-info store (app.account.UserInfoManager) under the name the novice-award guide reads it by. */
typealias UserManager = app.account.UserInfoManager
