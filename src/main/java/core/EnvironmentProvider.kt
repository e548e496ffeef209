package core

import ad.gather.config.AppEnv
import ad.gather.config.GatherConfig

/** The ad layer's config, as the CSJ adapters reach it. */
object EnvironmentProvider {
    @JvmStatic
    fun requireConfig(): GatherConfig = AppEnv.clusterConfigOrDefault
}

/** A number in the text, or 0. */
fun parseDoubleOrZero(text: String?): Double = config.parseDoubleOrZero(text)
