package app.reward2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.AppContext.ActivityTracker
import app.base.AppContext.DimPopupHelper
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
        popup?.popupWindow?.setFocusable(false)
        popup?.popupWindow?.setOutsideTouchable(false)
        popup?.popupWindow?.setAnimationStyle(R.style.TipPopupAnim)

        rootView = popup?.contentView?.findViewById<View>(R.id.tip_root) as View
        logoView = popup?.contentView?.findViewById<ImageView>(R.id.tip_logo) as ImageView
        picView = popup?.contentView?.findViewById<ImageView>(R.id.tip_pic) as ImageView
        titleView = popup?.contentView?.findViewById<TextView>(R.id.tip_title) as TextView
        descView = popup?.contentView?.findViewById<TextView>(R.id.tip_desc) as TextView
    }

    fun dismiss() {
        popup?.dismiss()
        handler?.removeCallbacksAndMessages(null)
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
        if (i != 0) {
            logoView?.setImageResource(i)
        }
    }

    fun setPic(i: Int) {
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
            handler?.postDelayed({ showIfVisible(root, activity) }, 200)
        } else {
            popup!!.showAtTop(root, 0, 0)
        }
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
        }

        fun clearInstance() {
            instance = null
        }

        fun showCurrent(activity: Activity) {
            instance?.showIn(activity)
        }

        fun showForCurrentActivity(
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?
        ) {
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
