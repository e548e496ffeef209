package adenv

import ad.gather.config.AppEnv
import ad.gather.config.GatherConfig

/** The ad layer's config, as the CSJ feed loader reaches it. */
object AdEnv {
    @JvmStatic
    fun getInstance(): GatherConfig = AppEnv.clusterConfigOrDefault
}

/** A number in the text, or 0. */
fun parseDoubleOrZero(text: String?): Double = config.parseDoubleOrZero(text)
@JvmName("parseDoubleOrZeroOf")
fun String?.parseDoubleOrZero(): Double = config.parseDoubleOrZero(this)
