/*
 * Holds one process-wide Android Context in a lazily created, synchronized singleton; setContext
 * must run before any read, or getContext and requireContext throw because the lateinit field is
 * still unset.
 */
package PelviVia

import android.content.Context
import kotlin.LazyThreadSafetyMode

class ContextHolder private constructor() {
    private lateinit var context: Context

    fun getContext(): Context {
        return requireContext()
    }

    fun requireContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ContextHolder() }
        fun getInstance(): ContextHolder = lazyInstance.value
        fun getLazyInstance(): ContextHolder = lazyInstance.value
        @get:JvmName("instanceOf") val instance: ContextHolder get() = lazyInstance.value
    }
}
