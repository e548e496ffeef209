/*
 * Inflates a new WalletBinding with the activity's layout inflater on every call, returning it as
 * a plain ViewBinding.
 */
package app.reward2

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import databinding.WalletBinding as ActivityHolder

class InflateBindingLambda(private val activity: AppCompatActivity) : kotlin.jvm.functions.Function0<ViewBinding> {
	override operator fun invoke(): ViewBinding {
		return ActivityHolder.inflate(activity.layoutInflater)
	}
}
