package com.app.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The hand over the wheel: [playAnimation] taps once (a short press), and the listeners hear its end. */
class WheelHandView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val tap = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
        duration = 600
        addUpdateListener {
            scaleX = it.animatedValue as Float
            scaleY = it.animatedValue as Float
        }
    }

    fun addListener(listener: Animator.AnimatorListener) = tap.addListener(listener)

    fun playAnimation() = tap.start()
}
