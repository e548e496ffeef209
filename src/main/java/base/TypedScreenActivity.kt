package base

import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import PelteZo.EventTracker
import events.EventNameBuilder

/**
 * The base screen in the typed form: the subclass hands its binding [VB] and page model [VM] over as properties
 * and its name through [getScreenName]. Shows [binding], reports create, show, hide and back, and calls [initViews].
 */
abstract class TypedScreenActivity<VB : ViewBinding, VM : Any> : AppCompatActivity() {
    abstract val binding: VB
    abstract val pageInfo: VM
    abstract fun getScreenName(): String

    private var resumeTime = 0L

    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.reportCreate(EventNameBuilder.build(getScreenName(), "_create"))
        setContentView(binding.root)
        initViews()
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

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.reportBack(EventNameBuilder.build(getScreenName(), "_back"))
    }
}
