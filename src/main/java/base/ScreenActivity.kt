package base

import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import PelteZo.EventTracker
import events.EventNameBuilder

/**
 * The base screen in the form whose subclasses hand their binding, page model and name over as properties
 * (app.base.AppContext takes them as functions, and Kotlin lets a class have only one of the two forms).
 * It shows [binding], reports the screen's create, show, hide and back events, and calls [initialize].
 */
abstract class ScreenActivity : AppCompatActivity() {
    abstract val binding: ViewBinding
    abstract val pageInfo: Any
    abstract val screenName: String

    private var resumeTime = 0L

    open fun isAnalyticsEnabled(): Boolean = true

    open fun initViews() {}

    open fun initialize() = initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAnalyticsEnabled()) EventTracker.reportCreate(EventNameBuilder.build(screenName, "_create"))
        setContentView(binding.root)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()
        if (isAnalyticsEnabled()) EventTracker.reportShow(EventNameBuilder.build(screenName, "_show"))
    }

    override fun onPause() {
        super.onPause()
        if (isAnalyticsEnabled()) {
            EventTracker.reportHide(EventNameBuilder.build(screenName, "_hide"), SystemClock.elapsedRealtime() - resumeTime)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (isAnalyticsEnabled()) EventTracker.reportBack(EventNameBuilder.build(screenName, "_back"))
    }
}
