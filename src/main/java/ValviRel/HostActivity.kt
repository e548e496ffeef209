/*
 * Hosts a menu screen. initViews whitens the status bar, pushes the close button below it, makes
 * the button finish the activity, and adds a MenuFragment into the browserContent container. The
 * binding is inflated once, on first access, and pageInfo is an activity-scoped view model.
 */
package ValviRel

import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import base.ScreenActivity as BaseBindingActivity
import app.base.ResourceViewModel
import databinding.ActivityBinding
import app.poi.MenuFragment
import neo.android.ctscroge.tjb.R
import display.WindowUtils
import strings.StringDecoder as Strings

class HostActivity : BaseBindingActivity() {
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityBinding.inflate(layoutInflater) }

    override val pageInfo by viewModels<ResourceViewModel>()

    override val screenName: String get() = Strings.decode("", "")

    override fun initViews() {
        WindowUtils.setStatusBarColor(this, Color.WHITE, true)
        // Push the close button below the status bar
        binding.closeButton.layoutParams.apply {
            val margin = resources.getDimension(R.dimen.margin_default).toInt()
            // The top margin adds the default margin to the status bar height, so 24 and 16 give a
            // top of 40 with a start of 16.
            val margin2 = WindowUtils.statusBarHeight(this@HostActivity) + resources.getDimension(R.dimen.margin_default).toInt()
            (this as ConstraintLayout.LayoutParams).setMargins(margin, margin2, 0, 0)
        }
        binding.closeButton.setOnClickListener { finish() }
        // commitAllowingStateLoss lets the add run even after state is saved, so the fragment may
        // not be restored then.
        supportFragmentManager.beginTransaction()
            .add(R.id.browserContent, MenuFragment(), Strings.decode("", ""))
            .commitAllowingStateLoss()
    }
}
