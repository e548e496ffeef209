/*
 * Draws a horizontal progress bar: each setter stores a colour, radius or progress and
 * invalidates, so onDraw repaints. onDraw paints the full-width track first, then the filled part
 * over it with the same corner radius.
 */
package app.splash

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** The splash's progress bar: a rounded track in two colours with the progress drawn over it as a gradient. */
class SplashProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var startColor = 0xFFE53935.toInt()
    private var endColor = 0xFFFB8C00.toInt()
    private var trackStart = 0x33000000
    private var trackEnd = 0x33000000
    private var radius = 0f
    private var progress = 0
    private var duration = 0L

    fun setStartColor(color: Int) { startColor = color; invalidate() }
    fun setEndColor(color: Int) { endColor = color; invalidate() }
    fun setCornerRadius(radius: Float) { this.radius = radius; invalidate() }
    fun setTrackColors(start: Int, end: Int) { trackStart = start; trackEnd = end; invalidate() }
    /**
     * The duration is only stored; onDraw never reads it.
     */
    fun setProgressDuration(duration: Long) { this.duration = duration }
    fun getProgress(): Int = progress
    /**
     * Progress is a percentage clamped to 0..100, so 150 is stored as 100 and -5 as 0.
     */
    fun setProgress(progress: Int) { this.progress = progress.coerceIn(0, 100); invalidate() }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.shader = LinearGradient(0f, 0f, rect.right, 0f, trackStart, trackEnd, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The filled width is width × progress / 100; for example, 40 on a 300-pixel view gives
        // 120.
        rect.right = width * progress / 100f
        // The gradient's end is kept at 1 or more, so its start and end stay apart when progress
        // is 0.
        paint.shader = LinearGradient(0f, 0f, rect.right.coerceAtLeast(1f), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
