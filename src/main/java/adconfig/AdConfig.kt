package adconfig

/** The ad switch under this package's name. */
typealias AdConfig = ads.config.AdConfig
