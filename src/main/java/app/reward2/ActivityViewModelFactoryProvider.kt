/*
 * Returns the activity's default ViewModelProvider.Factory on demand, as a Function0 usable
 * wherever a lazy factory supplier is expected.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    /**
     * Read at each call, not cached here.
     */
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
