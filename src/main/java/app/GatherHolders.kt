package app

import android.content.Context
import app.bridge.context.AppContextHolder

/** Whether GatherEntry's gathering is on (set by GatherEntry.init). */
object SwitchHolder {
    @JvmField
    var switchValue: Boolean = false
}

/** The application context, for GatherEntry. */
object ApplicationHolder {
    @JvmStatic
    fun get(): Context? = AppContextHolder.context
}
