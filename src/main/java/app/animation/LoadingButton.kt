/*
 * Makes a button whose background is an AnimatedStateDrawable that tracks the button's state.
 * Touch events switch the drawable between states 1 and 2, and setEnabled switches it between 1
 * and 3, stopping the animation on disable. Hiding the button also stops a running animation.
 * Callers start and stop the loading animation through startAnimation and stopAnimation.
 */
package app.animation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * 带加载动画 Button
 */

class LoadingButton : AppCompatButton {

    /**
     * This field is initialised before any secondary constructor body runs, so initButton always
     * sees a drawable.
     */
    @JvmField
    var animDrawable: AnimatedStateDrawable = AnimatedStateDrawable()

    constructor(context: Context) : super(context) {
        initButton()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initButton()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initButton()
    }

    /**
     * Every constructor calls this method, so the initial drawable state matches the isEnabled
     * value set by inflation.
     */
    fun initButton() {
        background = animDrawable
        // state 1: enabled, 3: disabled
        val state = if (isEnabled) 1 else 3
        animDrawable.setAnimState(state)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

    }

    fun startAnimation() {
        animDrawable.start()
    }

    fun stopAnimation() {
        animDrawable.stop()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // A disabled button ignores touches for state purposes and keeps showing state 3.
        if (isEnabled) {
            // Only ACTION_UP restores state 1, while every other action, or a null event, shows
            // the pressed state.
            if (ev != null && ev.action == MotionEvent.ACTION_UP) {
                animDrawable.setAnimState(1)
            } else {
                // state 2: pressed
                animDrawable.setAnimState(2)
            }
        }
        // The touch is always passed to the superclass, so normal click handling and its return
        // value are kept.
        return super.onTouchEvent(ev)

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // called from the super constructor before the drawable is set
        if (animDrawable == null) {
            return
        }
        if (enabled) {
            animDrawable.setAnimState(1)
        } else {
            animDrawable.setAnimState(3)
            // Disabling also halts any loading animation that is running.
            animDrawable.stop()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (animDrawable == null) {
            return
        }

        // Only a running animation is stopped, and becoming VISIBLE does not restart it.
        if (animDrawable.isRunning) {
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                animDrawable.stop()
            }
        }
    }

}
