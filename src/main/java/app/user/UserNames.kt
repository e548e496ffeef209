package app.user

/** The user-info store under the name the share page's JS bridge imports it by. */
typealias UserSession = app.account.UserInfoManager
