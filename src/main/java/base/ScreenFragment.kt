package base

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import PelteZo.EventTracker
import events.EventNameBuilder

/**
 * The base fragment in the form whose subclasses hand their name over as a property (app.base.BaseBindingFragment
 * takes it as a function). Holds [binding] from [createBinding], calls [setupViews], reports create, show and hide.
 */
abstract class ScreenFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    abstract val screenName: String
    private var resumeTime = 0L

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventTracker.trackCreate(EventNameBuilder.build(screenName, "_create"))
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()
        EventTracker.trackShow(EventNameBuilder.build(screenName, "_show"))
    }

    override fun onPause() {
        super.onPause()
        EventTracker.trackHide(EventNameBuilder.build(screenName, "_hide"), SystemClock.elapsedRealtime() - resumeTime)
    }
}
