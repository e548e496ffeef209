/*
 * Returns the activity's default ViewModel factory, read at invoke time rather than at
 * construction.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryLambda(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
	override operator fun invoke(): ViewModelProvider.Factory {
		return activity.defaultViewModelProviderFactory
	}
}
