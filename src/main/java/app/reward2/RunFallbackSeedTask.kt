/*
 * Wallet callback that, on success, launches the fallback seed inserts on the IO dispatcher within
 * the process lifecycle scope.
 */
package app.reward2

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.reward2.LifecycleScopes

class RunFallbackSeedTask : WalletCallback {

    override fun onSuccess() {
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.scopeFor(
            "",
            "",
            owner,
            owner
        )
            .launch(Dispatchers.IO) { FallbackSeedCallback() }
    }

    /**
     * A failed fetch seeds nothing.
     */
    override fun onFailed() = Unit
}
