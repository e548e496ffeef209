package app.ads.loader

/** The strategy loader under the name the ad loader uses. */
typealias ConfigManager = AdConfigLoader
