package base

/** The app's server config (GetAppCfg) under the names the splash and its view model import. */
typealias ConfigManager = app.base.ConfigManager
typealias RemoteConfig = app.base.ConfigManager
