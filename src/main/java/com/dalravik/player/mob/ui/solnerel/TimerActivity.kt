/*
 * Hosts a TimerFragment in an activity built on AppContext, supplying the base class with a screen
 * name, an activity-scoped ResourceViewModel and a lazily inflated TimerBinding.
 */
package com.dalravik.player.mob.ui.solnerel

import android.annotation.SuppressLint
import androidx.activity.viewModels
import app.base.AppContext
import app.base.ResourceViewModel
import databinding.TimerBinding
import strings.StringDecoder as StringCodec

class TimerActivity : AppContext() {
    override fun getScreenName(): String {
        return StringCodec.decode("", "")
    }

    override fun getPageInfo(): ResourceViewModel {
        return viewModel
    }

    @SuppressLint("")
    override fun initViews() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val timerFragment = TimerFragment()
        // Each call to initViews adds a new TimerFragment to fragment_container, so running it
        // again stacks another instance.
        fragmentTransaction.add(R.id.fragment_container, timerFragment)
        // Commits even after the activity state is saved, at the cost of losing this transaction
        // if that state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun getBinding(): TimerBinding {
        return viewBinding
    }

    /**
     * The viewModels() delegate keeps this instance across configuration changes.
     */
    private val viewModel: ResourceViewModel by viewModels()
    /**
     * Inflated once on first access and shared by every later getBinding call.
     */
    private val viewBinding: TimerBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TimerBinding.inflate(layoutInflater)
    }
}
