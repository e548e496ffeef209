/*
 * Draws a pill-shaped bar whose colour follows animState and whose opacity follows a looping
 * ValueAnimator. Both setAnimState and the animator's update listener call invalidateSelf, so
 * either change leads to a fresh draw().
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * LoadingButton's background: a rounded bar coloured by state (1 enabled, 2 pressed, 3 disabled)
 * that pulses while its loading animation runs.
 */
class AnimatedStateDrawable : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var pulse = 1f
    /**
     * One 1000 ms cycle fades the bar from full to half opacity and back, and it repeats until
     * stop() cancels it.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0.5f, 1f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { pulse = it.animatedValue as Float; invalidateSelf() }
    }
    var animState = 1
        private set

    fun setAnimState(state: Int) {
        animState = state
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        paint.color = when (animState) {
            2 -> 0xFF1565C0.toInt()
            3 -> 0xFF9E9E9E.toInt()
            else -> 0xFF2196F3.toInt()
        }
        // The alpha is 255 * pulse, truncated, so a pulse of 0.5 gives an alpha of 127.
        paint.alpha = (255 * pulse).toInt()
        rect.set(bounds)
        // A corner radius of half the height gives fully round ends whenever the width is at least
        // the height.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }

    /**
     * The guard keeps a second start() from restarting the cycle midway.
     */
    override fun start() { if (!animator.isStarted) animator.start() }
    /**
     * Resetting pulse to 1 draws the bar fully opaque again after it is cancelled.
     */
    override fun stop() { animator.cancel(); pulse = 1f; invalidateSelf() }
    override fun isRunning(): Boolean = animator.isRunning
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
