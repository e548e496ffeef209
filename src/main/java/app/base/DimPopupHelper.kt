/*
 * Wraps a focusable PopupWindow inflated from a layout and can dim the hosting activity's window
 * while the popup is up. The context is held weakly, so the helper does not keep the activity
 * alive. The show methods do nothing if the popup is already showing, and the drop-down variants
 * first shrink a MATCH_PARENT height to the space below the anchor. The helper registers itself as
 * the dismiss listener, so onDismiss puts the window alpha back to 1 after dimBackground.
 */
package app.base

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import java.lang.ref.WeakReference

class DimPopupHelper(context: Context, width: Int, heigth: Int, layoutId: Int) :
    ValueAnimator.AnimatorUpdateListener, PopupWindow.OnDismissListener {
    /**
     * getContext returns null once the context has been collected, and the dim and restore code
     * then skips its work.
     */
    private val contextRef = WeakReference(context)
    private var popupWindow: PopupWindow
    private var contentView: View

    private fun getContext() = contextRef.get()

    init {
        // The layout is inflated with no root, so the popup's size comes only from width and
        // heigth.
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        popupWindow = PopupWindow(contentView, width, heigth)
        popupWindow.isFocusable = true
        // Together with focusable, this lets outside taps dismiss the popup, which then runs
        // onDismiss.
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener(this)
    }

    fun dismiss() {
        if (popupWindow!!.isShowing)
            popupWindow.dismiss()
    }

    // A full-height popup is shrunk to the space left below the anchor view
    fun adjustHeight(view: View) {
        if (popupWindow.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val screenHeight = view.resources.displayMetrics.heightPixels
            // For example, a screen height of 2400 px and an anchor bottom at 600 give a popup
            // height of 1800.
            popupWindow.height = (screenHeight - rect.bottom)
        }
    }

    fun getPopupWindow(): PopupWindow? {
        return popupWindow
    }

    fun getContentView(): View? {
        return contentView
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
    }

    fun dimBackground() {
        try {
            val activity = getContext() as? Activity
            activity?.let {
                val lp: WindowManager.LayoutParams = it.window.attributes
                // Changing the copied attributes has no effect until they are assigned back to the
                // window, and any exception here is swallowed.
                lp.alpha = 0.4f
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = lp
            }
        } catch (e: Exception) {
        }
    }

    fun showAtCenter(parent: View, x: Int, y: Int) {
        if (!popupWindow!!.isShowing) {
            // The centered and top placements clear the background drawable, while the drop-down
            // placements leave it as it is.
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, x, y)
        }
    }

    fun showAtTop(parent: View, x: Int, y: Int) {
        if (!popupWindow!!.isShowing) {
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.TOP or Gravity.CENTER_HORIZONTAL, x, y)
        }
    }

    fun showAsDropDown(parent: View) {
        if (!popupWindow!!.isShowing) {
            adjustHeight(parent)
            popupWindow.showAsDropDown(parent)
        }
    }

    fun showAsDropDownWithOffset(parent: View, x: Int, y: Int) {
        if (!popupWindow!!.isShowing) {
            adjustHeight(parent)
            popupWindow.showAsDropDown(parent, x, y)
        }
    }


    override fun onDismiss() {
        try {
            val activity = getContext() as? Activity
            activity?.let {
                val lp: WindowManager.LayoutParams = activity.window.attributes
                // This brings the whole window back to full opacity after the 0.4 set by
                // dimBackground.
                lp.alpha = 1F
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = lp
            }
        } catch (e: Exception) {
        }
    }

}
