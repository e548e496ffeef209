/*
 * Shows a toast-like hint as a dialog near the top of the screen, with no dimming, no focus and no
 * cancelling, and dismisses it by itself after a delay. onCreate sets up the window and content
 * and starts the timer. onStart then applies the size and vertical offset from dimension
 * resources.
 */
package app.poi

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.ToastHintBinding
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoDismissDialog(private val activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Dialog 的窗口布局
        window?.attributes?.apply {
            windowAnimations = neo.android.ctscroge.tjb.R.style.ToastHintAnimation
            // TOP and CENTER_HORIZONTAL occupy separate bits, so adding them gives the same value
            // as combining them with a bitwise or.
            gravity = (Gravity.TOP + Gravity.CENTER_HORIZONTAL)
        }
        window?.setDimAmount(0f)         // 去除遮罩
        // The window never takes input focus, and touches outside it pass to the window behind.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // 使 Dialog 不可取消
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // 设置 Dialog 的布局
        val binding = ToastHintBinding.inflate(LayoutInflater.from(context))
        // The requestWindowFeature call above must come before this one, because requesting a
        // window feature after content is set throws.
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 3.5秒后自动取消
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            delay(3500)
            // The coroutine runs in the process-wide scope, not the activity's, so it still fires
            // after the activity closes; the check skips the dismiss once the activity is
            // finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            width = context.resources.getDimension(R.dimen.toast_hint_width).toInt()
            height = context.resources.getDimension(R.dimen.toast_hint_height).toInt()
            // getDimension returns pixels as a float and toInt truncates, so 120.7 px becomes 120;
            // y is measured down from the top because gravity includes TOP.
            y = context.resources.getDimension(R.dimen.toast_hint_offset_y).toInt()
        }
    }
}
