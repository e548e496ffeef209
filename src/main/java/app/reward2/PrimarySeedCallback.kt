/*
 * Wallet callback that launches the primary seed inserts on the IO dispatcher; failure does
 * nothing.
 */
package app.reward2

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.reward2.LifecycleScopes

class PrimarySeedCallback : WalletCallback {

    /**
     * Returns at once, and the inserts run later in a scope tied to the process lifecycle owner,
     * which is passed twice.
     */
    override fun onSuccess() {
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.scopeFor(
            "",
            "",
            owner,
            owner
        )
            .launch(Dispatchers.IO) { InsertPrimarySeedsTask() }
    }

    override fun onFailed() = Unit
}
