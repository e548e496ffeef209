/*
 * Supplies ViewModel creation extras on demand, preferring the given producer and falling back to
 * the activity's defaults when the producer is null.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(private val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras>?, private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<CreationExtras> {
	override operator fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
	}
}
