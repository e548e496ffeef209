package app.account.state

// The user-info store (its click count) under the name the withdraw-level list reads it by
typealias AccountState = app.account.UserInfoManager
