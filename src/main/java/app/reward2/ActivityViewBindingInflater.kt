/*
 * Builds the reward screen's view binding by inflating ActivityRewardBinding with the activity's
 * layout inflater on each call.
 */
package app.reward2

import app.databinding.ActivityRewardBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.jvm.functions.Function0

class ActivityViewBindingInflater(
    private val activity: AppCompatActivity
) : Function0<ViewBinding> {

    /**
     * No parent is passed, so the inflated root is not attached to any view.
     */
    override fun invoke(): ViewBinding =
        ActivityRewardBinding.inflate(activity.layoutInflater)
}
