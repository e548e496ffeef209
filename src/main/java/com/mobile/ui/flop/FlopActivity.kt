/*
 * Hosts a single FlopFragment inside a frame layout. initViews() configures the window through
 * WindowUtils, sets the content view's top margin to the status bar height, and runs the view's
 * setup. It then adds the fragment to the flopIdFourth container.
 */
package com.mobile.ui.flop

import android.widget.FrameLayout
import androidx.activity.viewModels
import base.ScreenActivity as BaseBindingActivity
import app.base.ResourceViewModel
import app.flop.FlopFragment
import strings.StringDecoder
import app.ui.binding.FrameBinding
import display.WindowUtils
class FlopActivity : BaseBindingActivity() {

    private val viewModel: ResourceViewModel by viewModels()

    override val binding: FrameBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FrameBinding.inflate(layoutInflater)
    }

    override val screenName: String
        get() = StringDecoder.decode("", "")

    override val pageInfo: ResourceViewModel
        get() = viewModel

    override fun initViews() {
        WindowUtils.setImmersive(this, false)
        (binding.contentView.layoutParams as FrameLayout.LayoutParams).setMargins(
            0,
            WindowUtils.getStatusBarHeight(this),
            0,
            0
        )

        with(binding.contentView) {
            setup()
        }
        // A fragment already in the container, such as one restored after recreation, is kept, so
        // no second copy is added.
        if (supportFragmentManager.findFragmentById(R.id.flopIdFourth) != null) return
        val fragment = FlopFragment()
        // commitAllowingStateLoss lets the add run even after state was saved, at the cost of it
        // not being restored.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.flopIdFourth, fragment)
            .commitAllowingStateLoss()
    }
}
