package appconfig

import android.content.Context

/** GatherEntry's settings loader (pangle.ConfigLoader) under the name the Kotlin entry calls it. */
object AppConfigParser {
    @JvmStatic fun getInstance() = this
    fun init(context: Context?) = pangle.ConfigLoader.getInstance().load(context)
}
