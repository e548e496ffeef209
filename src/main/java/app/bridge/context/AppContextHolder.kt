/*
 * Keeps one application-wide Context in a static holder. setContext must run before getContext,
 * because getContext throws when nothing is stored, while contextOrNull returns null instead.
 */
package app.bridge.context

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    private var appContext: Context? = null

    fun setContext(context: Context) {
        appContext = context
    }

    fun getContext(): Context {
        return appContext!!
    }

    @get:JvmName("contextOrNull")
    val context: Context? get() = appContext
}
