package base

import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import PelteZo.EventTracker
import app.bridge.context.ToastHelper
import events.EventNameBuilder

/**
 * The base screen in the form that hands its binding and view model over as properties and its name as a function
 * (the login screen). It shows [binding], reports the screen's create, show and hide events, then calls [initViews]
 * and [initData].
 */
abstract class NamedScreenActivity : AppCompatActivity() {
    abstract val binding: ViewBinding
    abstract val viewModel: ViewModel

    abstract fun getScreenName(): String

    abstract fun initViews()

    open fun initData() {}

    private var resumeTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.reportCreate(EventNameBuilder.build(getScreenName(), "_create"))
        setContentView(binding.root)
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()
        EventTracker.reportShow(EventNameBuilder.build(getScreenName(), "_show"))
    }

    override fun onPause() {
        super.onPause()
        EventTracker.reportHide(EventNameBuilder.build(getScreenName(), "_hide"), SystemClock.elapsedRealtime() - resumeTime)
    }

    fun showToastMessage(res: Int) = ToastHelper.showMessage(res)

    /** Ends the screen's wait for an answer: the screens of this form keep no pending request, so nothing is held. */
    open fun resetTicket() {}
}
