/*
 * Supplies a view binding by passing the activity's layout inflater to ViewBindingFactory each
 * time it is invoked.
 */
package app.splash

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding2.ViewBindingFactory

internal class ActivityViewBindingInflater(
    private val activity: AppCompatActivity,
) : () -> ViewBinding {
    override fun invoke(): ViewBinding = ViewBindingFactory.inflate(activity.layoutInflater)
}
