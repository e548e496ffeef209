/*
 * Base fragment that inflates a ViewBinding through the subclass's createBinding and reports
 * screen events to EventTracker, naming each event from getScreenName plus a suffix. onCreateView
 * stores the binding before onViewCreated calls setupViews, so subclasses can use the binding
 * there. onResume records the timestamp that onPause subtracts to report visible time, and sets or
 * clears FLAG_SECURE from AppHolder.enabled. The other helpers forward requests to the host when
 * it is a HostActivity.
 */
package app.base

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.bridge.context.AppHolder
import events.EventNameBuilder
import strings.StringDecoder
import PelteZo.EventTracker

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    
    /**
     * The explicit getBinding and setBinding below would clash with the property's generated JVM
     * accessors, so those accessors are renamed to "binding".
     */
    @get:JvmName("binding") @set:JvmName("binding")
    lateinit var binding: VB
    /**
     * Elapsed-realtime milliseconds of the last onResume; it stays 0 until the first resume.
     */
    private var lastResumeTime = 0L
    
    fun getBinding(): VB = binding
    fun setBinding(binding: VB) { this.binding = binding }
    
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun getScreenName(): String
    abstract fun setupViews()

    open fun shouldTrackScreen(): Boolean = true
    open fun shouldSkipTracking(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(createBinding(inflater, container))
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (shouldTrackScreen()) {
            EventTracker.trackCreate(EventNameBuilder.build(getScreenName(), "_create"))
        }
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so a change to AppHolder.enabled takes effect when the
        // user returns to the screen.
        if (AppHolder.enabled) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        lastResumeTime = SystemClock.elapsedRealtime()
        if (shouldTrackScreen()) {
            EventTracker.trackShow(EventNameBuilder.build(getScreenName(), "_show"))
        }
    }

    override fun onPause() {
        super.onPause()
        if (shouldTrackScreen()) {
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the result; resuming
            // at 10000 and pausing at 13500 reports 3500 ms.
            val duration = SystemClock.elapsedRealtime() - lastResumeTime
            EventTracker.trackHide(EventNameBuilder.build(getScreenName(), "_hide"), duration)
        }
    }

    open fun onAfterBinding() {}

    fun hideKeyboard() {
        // This guards calls made before onCreateView, when reading the lateinit binding would
        // throw.
        if (::binding.isInitialized) {
            val context = context
            if (context != null) {
                val imm = context.getSystemService(StringDecoder.decode("", "")) as InputMethodManager
                imm.hideSoftInputFromWindow(getBinding().root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun notifyHostOne() {
        if (activity is HostActivity)
            (activity as HostActivity).dismissProgressDialog()
    }

    fun notifyHostTwo() {
        // This uses requireActivity, which throws when the fragment is detached, whereas
        // notifyHostOne and notifyHostThree use the nullable activity and do nothing.
        if (requireActivity() is HostActivity)
            (requireActivity() as HostActivity).handleFragmentRequest()
    }

    fun notifyHostThree() {
        if (activity is HostActivity)
            (activity as HostActivity).showProgressDialog()
    }

    fun showHint(hintText: String = ""){
        if (requireActivity() is HostActivity)
            (requireActivity() as HostActivity).showHintIn(hintText, requireActivity().supportFragmentManager)
    }
    fun showHintFromRes(hintTextRes: Int){
        if (requireActivity() is HostActivity)
            (requireActivity() as HostActivity).showHintResourceIn(hintTextRes, requireActivity().supportFragmentManager)
    }
}
