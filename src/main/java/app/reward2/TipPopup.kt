/*
 * Shows a short-lived tip popup with a logo, picture, title and description over an activity's
 * decor view, and keeps at most one such popup in the companion's instance field. A companion show
 * call first dismisses any earlier popup. It then builds a new TipPopup, whose constructor
 * inflates the layout and looks up its views, fills those views through the setters, and calls
 * showIn. showIn either shows the popup at once or defers the show, and in both cases it schedules
 * dismiss. dismiss hides the window, cancels every pending handler callback and clears instance.
 */
package app.reward2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.ActivityTracker
import app.base.DimPopupHelper
import com.app.mobile.ui.core.R

class TipPopup(context: Context) {

    private var popup: DimPopupHelper? = null
    private val handler: Handler? = Handler(Looper.getMainLooper())

    private val rootView: View?
    private val logoView: ImageView?
    private val picView: ImageView?
    private val titleView: TextView?
    private val descView: TextView?

    init {
        popup = DimPopupHelper(context, -1, -1, R.layout.popup_tip)
        // With focus and outside touch turned off, the popup does not take key focus, and touches
        // outside it do not close it.
        popup?.getPopupWindow()?.setFocusable(false)
        popup?.getPopupWindow()?.setOutsideTouchable(false)
        popup?.getPopupWindow()?.setAnimationStyle(R.style.TipPopupAnim)

        // Each cast to a non-null type throws if the layout lacks that id, so popup_tip must
        // contain all five views.
        rootView = popup?.getContentView()?.findViewById<View>(R.id.tip_root) as View
        logoView = popup?.getContentView()?.findViewById<ImageView>(R.id.tip_logo) as ImageView
        picView = popup?.getContentView()?.findViewById<ImageView>(R.id.tip_pic) as ImageView
        titleView = popup?.getContentView()?.findViewById<TextView>(R.id.tip_title) as TextView
        descView = popup?.getContentView()?.findViewById<TextView>(R.id.tip_desc) as TextView
    }

    fun dismiss() {
        popup?.dismiss()
        // Passing null removes every pending callback on this handler, including a deferred show
        // and the 5 s auto-dismiss, so neither runs after a manual dismiss.
        handler?.removeCallbacksAndMessages(null)
        // Clears the shared reference so the next companion show starts from nothing.
        instance = null
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        rootView!!.setOnClickListener(clickListener)
    }

    fun setDescription(i: Int) {
        if (descView != null) {
            descView.text = rootView?.context?.getString(i)
        }
    }

    fun setLogo(i: Int) {
        // A zero id leaves whatever image the layout already sets.
        if (i != 0) {
            logoView?.setImageResource(i)
        }
    }

    fun setPic(i: Int) {
        // A zero id hides the picture view with GONE, so it also takes no space in the layout.
        if (i == 0) {
            picView!!.visibility = View.GONE
        } else {
            picView?.setImageResource(i)
        }
    }

    fun setTitle(i: Int) {
        if (titleView != null) {
            titleView.text = rootView?.context?.getString(i)
        }
    }

    // Shows at once if the decor view is attached, otherwise retries after 200 ms; dismisses itself after 5 s
    fun showIn(activity: Activity) {
        val root = activity.window.decorView
        if (root.windowToken == null) {
            // There is only one retry: showIfVisible checks again at 200 ms and skips the show
            // without notice if the window is still unattached or the activity is finishing.
            handler?.postDelayed({ showIfVisible(root, activity) }, 200)
        } else {
            popup!!.showAtTop(root, 0, 0)
        }
        // The 5000 ms is counted from this call, not from when the popup appears, so with a
        // deferred show the popup is visible from about 200 ms to 5000 ms.
        handler?.postDelayed({ dismiss() }, 5000)
    }

    fun showIfReady(v: View, a: Activity) {
        if (v.windowToken != null && !a.isFinishing) popup!!.showAtTop(v, 0, 0)
    }

    fun showIfVisible(v: View, a: Activity) {
        if (v.windowToken != null && !a.isFinishing) popup!!.showAtTop(v, 0, 0)
    }

    companion object Helper {
        private var instance: TipPopup? = null


        fun show(
            activity: Activity,
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?
        ) {
            //应用退出就不再弹出
            if (activity.isFinishing) {
                return
            }
            // Dismissing first closes any earlier popup and cancels its timers before the
            // reference is replaced.
            instance?.dismiss()
            instance = TipPopup(activity)
            if (instance!!.popup == null) {
                instance!!.dismiss()
                return
            }
            instance?.setClickListener(clickListener)
            instance?.setLogo(logoResId)
            instance?.setPic(picResId)
            instance?.setTitle(titleResId)
            instance?.setDescription(descResId)
            instance?.showIn(activity)
        }

        /** Shows the popup over the current screen (the form callers use without an activity). */
        fun show(logoResId: Int, picResId: Int, titleResId: Int, descResId: Int, clickListener: View.OnClickListener?) =
            showForCurrentActivity(logoResId, picResId, titleResId, descResId, clickListener)

        fun clearInstance() {
            // Drops the reference without hiding the window or cancelling its timers.
            instance = null
        }

        fun showCurrent(activity: Activity) {
            // Does nothing when no popup exists; otherwise it shows the popup again and schedules
            // another 5 s dismissal.
            instance?.showIn(activity)
        }

        fun showForCurrentActivity(
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?
        ) {
            // The activity comes from ActivityTracker; when there is none, or it is finishing,
            // nothing is shown and any existing popup stays as it is.
            val activity = ActivityTracker.getInstanceLazy().currentActivity
            if(activity != null && !activity.isFinishing) {
                instance?.dismiss()
                instance = TipPopup(activity)
                if (instance!!.popup == null) {
                    instance!!.dismiss()
                    return
                }
                instance?.setClickListener(clickListener)
                instance?.setLogo(logoResId)
                instance?.setPic(picResId)
                instance?.setTitle(titleResId)
                instance?.setDescription(descResId)
                instance?.showIn(activity)
            }

        }

    }

}
