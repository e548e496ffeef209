/*
 * Exposes the activity's ViewModelStore as a Function0, so view models obtained through it are
 * scoped to that activity.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
