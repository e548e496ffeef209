package config

// The ad layer's config and strategy under the names the TopOn and CSJ adapters import
typealias AdStats = ad.gather.config.AdStats

typealias AdConfig = ads.config.AdConfig

/** A number in the text, or 0. */
@JvmName("parseDoubleOrZeroOf")
fun String?.parseDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0
fun parseDoubleOrZero(text: String?): Double = text.parseDoubleOrZero()
