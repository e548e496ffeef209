/*
 * A callable that inflates a new withdraw binding from the activity's layout inflater each time it
 * is invoked.
 */
package app.reward2

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.databinding.WithdrawBinding

class WithdrawBindingFactory(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding = WithdrawBinding.inflate(activity.layoutInflater)
}
