package app.base

/** The config cache under the name the countdown dialog reaches it by. */
typealias AppConfigManager = ConfigManager
