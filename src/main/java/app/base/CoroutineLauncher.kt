package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope a request runs in: that of the lifecycle owner that asked (the process for app-wide work),
 * so that it stops when the owner is destroyed. The keys name the request for the logs.
 */
object CoroutineLauncher {
    @JvmStatic
    fun scope(scopeKey: String?, groupKey: String?, owner: LifecycleOwner, host: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun scopeFor(scopeKey: String?, groupKey: String?, owner: LifecycleOwner, host: LifecycleOwner) = scope(scopeKey, groupKey, owner, host)

    @JvmStatic
    fun scopeOf(scopeKey: String?, groupKey: String?, owner: LifecycleOwner, host: LifecycleOwner) = scope(scopeKey, groupKey, owner, host)

    @JvmStatic
    fun getScope(scopeKey: String?, groupKey: String?, owner: LifecycleOwner, host: LifecycleOwner) = scope(scopeKey, groupKey, owner, host)

    @JvmStatic
    fun launchScope(scopeKey: String?, groupKey: String?, owner: LifecycleOwner, host: LifecycleOwner) = scope(scopeKey, groupKey, owner, host)

    @JvmStatic
    fun createScope(scopeKey: String?, groupKey: String?, owner: LifecycleOwner, host: LifecycleOwner) = scope(scopeKey, groupKey, owner, host)
}

typealias ScopeProvider = CoroutineLauncher
