/*
 * Draws one dashed line through its own centre, either horizontal or vertical, and styles it from
 * XML attributes. Each constructor calls readAttributes to fill the size, colour and orientation
 * fields. onDraw then strokes the line with a Paint that copies those fields.
 */
package app.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.app.mobile.ui.core.R

class DashedDividerView : View {
    var dashLength = 0
    var gapLength = 0
    var strokeWidth = 0
    var horizontalOrientation = 0
    var verticalOrientation = 1
    var orientation = 0
    /**
     * The Paint is built on first access, normally the first onDraw, so it sees the values the
     * constructors set. Once it exists, later changes to color, strokeWidth, dashLength or
     * gapLength do not reach it.
     */
    val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = this@DashedDividerView.color
            style = Paint.Style.STROKE
            strokeWidth = this@DashedDividerView.strokeWidth.toFloat()
            pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), gapLength.toFloat()), 0f)
        }
    }
    var color = 0
    /**
     * Does nothing when attrs is null, so the one-argument constructor leaves every size at 0.
     * When attrs is present, missing attributes fall back to a 5px dash, a 5px gap, a 3px stroke
     * and black.
     */
    fun readAttributes(context: Context?, attrs: AttributeSet?) {
        attrs?.let { attr ->
            context?.obtainStyledAttributes(attr, R.styleable.DashedDividerView)?.apply {
                dashLength = getDimensionPixelSize(R.styleable.DashedDividerView_dashLength, 5)
                gapLength = getDimensionPixelSize(R.styleable.DashedDividerView_gapLength, 5)
                strokeWidth = getDimensionPixelSize(R.styleable.DashedDividerView_strokeWidth, 3)
                color = getColor(R.styleable.DashedDividerView_color, Color.BLACK)
                orientation = getInt(R.styleable.DashedDividerView_orientation, horizontalOrientation)
                recycle()
            }
        }
    }
    override fun onDraw(canvas: Canvas) {
        // The line sits at half the cross-axis size; for example, a height of 10 puts a horizontal
        // line at y = 5. Any orientation value other than horizontalOrientation draws vertically.
        if (orientation == horizontalOrientation) canvas.drawLine(0f, 0.5f.times(height), width.toFloat(), 0.5f.times(height), paint) else canvas.drawLine(0.5f.times(width), 0f, 0.5f.times(width), height.toFloat(), paint)
    }

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }
}
