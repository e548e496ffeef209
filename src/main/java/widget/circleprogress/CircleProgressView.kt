/*
 * Draws a ring-shaped progress indicator: a full track arc at a fixed angle span, then a progress
 * arc whose span is the progress/maxValue ratio of that span, optionally with a sweep gradient and
 * an animated fill. Attributes from XML seed all fields through readAttributes, which ends by
 * calling update() to derive sweepAngle and, when animating, start an ObjectAnimator that drives
 * currentAngle. onDraw fits the radius to the padded view, then calls drawTrack and drawProgress
 * with one shared Paint, so drawTrack must run first to clear any gradient shader left from the
 * previous frame.
 */
package widget.circleprogress

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.b.w.mob.ui.home.R
import strings.StringDecoder
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class CircleProgressView : View {

    @JvmField
    var strokeWidth = 0f
    @JvmField
    var capStyle = 0
    @JvmField
    var radius = 0f
    @JvmField
    var startAngle = 0f
    @JvmField
    var rotationDegrees = 0f
    @JvmField
    var trackColor = 0
    @JvmField
    var useGradient = false
    @JvmField
    var progressColor = 0
    @JvmField
    var maxValue = 1f
    @JvmField
    var gradientStartColor = 0
    @JvmField
    var gradientEndColor = 0
    @JvmField
    var progressListener: ProgressListener? = null
    @JvmField
    var animate = false
    @JvmField
    var progress = 0f
    @JvmField
    var sweepAngle = 0f
    @JvmField
    var currentAngle = 0f
    @JvmField
    var totalAngle = 360f
    @JvmField
    var animationDuration = 500L
    @JvmField
    var animator: ObjectAnimator? = null

    @JvmField
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * With no attribute set, every field takes the defaults given in readAttributes.
     */
    constructor(context: Context) : super(context) {
        readAttributes()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        readAttributes(attributeSet)
    }

    fun drawTrack(canvas: Canvas, rect: RectF) {
        // The Paint is shared with drawProgress; clearing the shader here keeps a gradient from
        // the previous frame off the track.
        paint.shader = null
        paint.color = trackColor
        canvas.drawArc(rect, startAngle, totalAngle, false, paint)
    }

    fun drawProgress(canvas: Canvas, centerX: Int, centerY: Int, rect: RectF) {
        paint.color = progressColor
        if (useGradient)
            // A new SweepGradient is built on every draw; when useGradient is false, no shader is
            // set here, and the track pass has already cleared it.
            paint.shader =
                SweepGradient(
                    centerX.toFloat(),
                    centerY.toFloat(),
                    gradientStartColor,
                    gradientEndColor
                )
        // While animating, the reported value follows the drawn arc, e.g. currentAngle 45 with
        // maxValue 1 and totalAngle 360 gives 0.125. Once the arc reaches sweepAngle, the stored
        // progress is reported directly. The listener fires on every draw.
        if (animate) {
            canvas.drawArc(rect, startAngle, currentAngle, false, paint)
            progressListener?.onProgress(
                if (currentAngle == sweepAngle)
                    progress
                else
                    currentAngle * maxValue / totalAngle
            )
        } else {
            canvas.drawArc(rect, startAngle, sweepAngle, false, paint)
            progressListener?.onProgress(progress)
        }
    }


    fun measureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // Only AT_MOST shrinks to content: radius 50 and stroke 8 give 2*(50+8)=116, plus padding,
        // capped at the offered size. EXACTLY and UNSPECIFIED return the spec size unchanged.
        return if (mode == MeasureSpec.AT_MOST) {
            val border = 2 * (radius.toDouble() + strokeWidth)
            min(
                (ceil(border) + paddingLeft + paddingRight).toInt(),
                size
            )
        } else {
            size
        }
    }

    /**
     * Each value falls back to its default when the attribute is absent. The final update() needs
     * maxValue and progress already read.
     */
    fun readAttributes(attributeSet: AttributeSet? = null) {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.CircleProgressView
        )
        strokeWidth = typedArray.getDimension(
            R.styleable.CircleProgressView_strokeWidth,
            0f
        )
        capStyle = typedArray.getInt(R.styleable.CircleProgressView_capStyle, 0)
        radius = typedArray.getDimension(R.styleable.CircleProgressView_radius, 0f)
        startAngle = typedArray.getFloat(R.styleable.CircleProgressView_startAngle, 0f)
        rotationDegrees = typedArray.getFloat(R.styleable.CircleProgressView_rotationDegrees, 0f)
        totalAngle = typedArray.getFloat(R.styleable.CircleProgressView_totalAngle, 360f)
        trackColor = typedArray.getColor(
            R.styleable.CircleProgressView_trackColor,
            Color.parseColor(StringDecoder.decode("", ""))
        )
        useGradient = typedArray.getBoolean(R.styleable.CircleProgressView_useGradient, false)
        progressColor = typedArray.getColor(
            R.styleable.CircleProgressView_progressColor,
            Color.parseColor(StringDecoder.decode("", ""))
        )
        gradientStartColor =
            typedArray.getColor(
                R.styleable.CircleProgressView_gradientStartColor,
                Color.parseColor(StringDecoder.decode("", ""))
            )
        gradientEndColor =
            typedArray.getColor(
                R.styleable.CircleProgressView_gradientEndColor,
                Color.parseColor(StringDecoder.decode("", ""))
            )
        animate = typedArray.getBoolean(R.styleable.CircleProgressView_animate, false)
        animationDuration =
            typedArray.getInt(R.styleable.CircleProgressView_animationDuration, 500).toLong()
        maxValue = typedArray.getFloat(R.styleable.CircleProgressView_max, 1f)
        progress = typedArray.getFloat(R.styleable.CircleProgressView_progress, 0f)
        updatePaint()
        update()
    }

    fun updatePaint() {
        paint.strokeWidth = strokeWidth
        // 1 maps to ROUND and 2 to SQUARE; any other value gives BUTT.
        paint.strokeCap = when (capStyle) {
            1 -> Paint.Cap.ROUND
            2 -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
        paint.style = Paint.Style.STROKE
    }

    /**
     * Takes effect at the next update(); it does not start or stop a running animator.
     */
    fun setAnimate(flag: Boolean) {
        animate = flag
    }

    fun setTrackColor(color: Int) {
        trackColor = color
    }

    // Target of the ObjectAnimator started in update()
    fun setCurrentAngle(degree: Float) {
        currentAngle = degree
        invalidate()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setGradientEndColor(color: Int) {
        gradientEndColor = color
    }

    /**
     * Setters like this one only store the value. sweepAngle and the drawing change only after
     * update() or a later invalidate.
     */
    fun setMaxValue(max: Float) {
        maxValue = max
    }

    fun setProgressListener(listener: ProgressListener) {
        progressListener = listener
    }

    /**
     * Unlike most setters, this recomputes the arc and may restart the animation.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        update()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setRotationDegrees(degree: Float) {
        rotationDegrees = degree
    }

    fun setGradientStartColor(color: Int) {
        gradientStartColor = color
    }

    fun setStartAngle(degree: Float) {
        startAngle = degree
    }

    /**
     * Reapplies the width to the shared Paint immediately, but does not redraw.
     */
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        updatePaint()
    }

    fun setTotalAngle(degree: Float) {
        totalAngle = degree
    }

    fun setUseGradient(flag: Boolean) {
        useGradient = flag
    }


    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return

        val centerX = width / 2
        val centerY = height / 2
        val internetWidth = (width - paddingLeft - paddingRight).toFloat()
        val interHeight = (height - paddingTop - paddingBottom).toFloat()
        // The fitted radius is stored back, so it can only shrink across draws until setRadius is
        // called. Example: width 200, 10 padding per side, stroke 8 gives (180-16)/2 = 82, and the
        // result is min(82, radius).
        radius = min(
            floor(min(internetWidth - 2 * strokeWidth, interHeight - 2 * strokeWidth) / 2),
            radius
        )

        // Saving before the optional rotation lets restore() undo it, so the rotation never builds
        // up across frames.
        canvas.save()

        if (rotationDegrees != 0f) {
            canvas.rotate(rotationDegrees, centerX.toFloat(), centerY.toFloat())
        }

        val rect = RectF(
            centerX.toFloat() - radius,
            centerY.toFloat() - radius,
            centerX.toFloat() + radius,
            centerY.toFloat() + radius
        )

        drawTrack(canvas, rect)
        drawProgress(canvas, centerX, centerY, rect)

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec))
    }

    fun update() {
        // Progress is capped at maxValue, so the arc never exceeds totalAngle. Example: progress
        // 0.25, max 1, total 360 gives sweepAngle 90.
        progress = min(progress, maxValue)
        sweepAngle = (progress / maxValue) * totalAngle
        // Resetting to zero makes each animated update grow from an empty arc. When not animating,
        // drawProgress ignores currentAngle.
        currentAngle = 0f
        if (animate) {
            // Cancels any running animation before replacing it, so two animators never drive
            // currentAngle at once.
            animator?.cancel()
            animator =
                ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), sweepAngle)
            animator?.duration = animationDuration
            animator?.start()
        }
        invalidate()
    }

    /**
     * Receives a value in the same units as progress and maxValue, once per draw.
     */
    interface ProgressListener {
        fun onProgress(progress: Float)
    }
}
