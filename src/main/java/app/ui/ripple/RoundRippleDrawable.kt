/*
 * A Drawable that fills its bounds with a rounded rectangle, in either a solid color or a vertical
 * gradient, and while started also draws a centered circle that grows each frame. The animation
 * runs through draw itself: each draw made while running posts a delayed message, and the handler
 * calls invalidateSelf, which brings the next draw. This loop continues until stop clears the
 * running flag.
 */
package app.ui.ripple

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import com.app.mobile.ui.core.R
import strings.StringDecoder

class RoundRippleDrawable(context: Context) : Drawable(), Animatable {
    private var rippleRadius: Float
    private var rippleSpeed: Float
    private val ripplePaint: Paint
    private var backgroundPaint: Paint
    private var cornerRadius = 54f
    private var colors: IntArray? = null
    private var gradientShader: Shader? = null
    private var running = false
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf()
        }
    }

    fun getColors(): IntArray? {
        return colors
    }

    fun setBackgroundColor(bgColor: Int) {
        backgroundPaint!!.color = bgColor
    }

    fun setColors(bgColors: IntArray) {
        colors = bgColors
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    fun setColorsNullable(colorArray: IntArray?) {
        colors = colorArray
    }

    fun setRippleColor(rippleColor: Int) {
        ripplePaint.color = rippleColor
    }

    fun setSpeed(speed: Int) {
        rippleSpeed = speed.toFloat()
    }

    override fun draw(canvas: Canvas) {
        // The gradient is built only once, on the first draw after colors are set, and spans that
        // canvas's height. Later setColors calls do not rebuild it, because the shader is already
        // non-null.
        if (colors != null && gradientShader == null) {
            gradientShader = LinearGradient(
                0f,
                0f,
                0f,
                canvas.height.toFloat(),
                colors!!,
                null,
                Shader.TileMode.CLAMP
            )
            backgroundPaint!!.shader = gradientShader
        }
        canvas.drawRoundRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            cornerRadius,
            cornerRadius,
            backgroundPaint!!
        )
        if (running) {
            canvas.drawCircle(
                canvas.width / 2f, canvas.height / 2f, rippleRadius, ripplePaint
            )
            // Half the width uses integer division. Example: width 200 with speed 10 gives radii
            // 15, 25, …, 105; after 105 is drawn, 105 > 100 resets the radius to 10.
            if (rippleRadius > canvas.width / 2) {
                rippleRadius = rippleSpeed
            } else {
                rippleRadius += rippleSpeed
            }
            // A 16 ms delay gives about 60 frames a second. After stop, a message already queued
            // still causes one redraw, but that redraw draws no circle and posts no new message.
            handler.sendEmptyMessageDelayed(0, 16)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
        invalidateSelf()
    }

    override fun isRunning(): Boolean {
        return running
    }

    init {
        // Speed is the number of pixels added to the radius per frame. setSpeed later replaces it
        // with an unscaled integer.
        rippleSpeed = context.resources.getDimension(R.dimen.ripple_speed)
        rippleRadius = 15f
        backgroundPaint = Paint()
        backgroundPaint!!.isAntiAlias = true
        backgroundPaint!!.style = Paint.Style.FILL
        backgroundPaint!!.color = Color.parseColor(StringDecoder.decode("", ""))
        ripplePaint = Paint()
        ripplePaint.isAntiAlias = true
        ripplePaint.style = Paint.Style.FILL
        ripplePaint.color = Color.parseColor(StringDecoder.decode("", ""))
    }
}
