/*
 * Supplies the CreationExtras used to create an activity's view models, preferring a caller-given
 * producer and falling back to the activity's defaults.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    /**
     * A null producer yields activity.defaultViewModelCreationExtras instead.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
