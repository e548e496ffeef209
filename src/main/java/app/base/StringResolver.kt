package app.base

import app.bridge.context.AppContextHolder

/** Reads the app's string resources outside a screen. */
object StringResolver {
    @JvmStatic fun getString(resId: Int): String = AppContextHolder.getContext().getString(resId)
}
