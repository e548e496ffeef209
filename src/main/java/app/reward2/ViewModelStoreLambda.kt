/*
 * Hands back the activity's ViewModelStore on demand, read at invoke time.
 */
package app.reward2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelStore> {
	override operator fun invoke(): ViewModelStore {
		return activity.viewModelStore
	}
}
