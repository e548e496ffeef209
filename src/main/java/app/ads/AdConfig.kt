package app.ads

/** The ad switch under this package's name. */
typealias AdConfig = ads.config.AdConfig
