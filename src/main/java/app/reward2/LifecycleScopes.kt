package app.reward2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of a lifecycle owner (the wallet passes the process's owner). */
object LifecycleScopes {
    fun getScope(key: String, group: String, owner: LifecycleOwner, host: LifecycleOwner): CoroutineScope = host.lifecycleScope
    fun scopeFor(key: String, group: String, owner: LifecycleOwner, host: LifecycleOwner): CoroutineScope = host.lifecycleScope
}
