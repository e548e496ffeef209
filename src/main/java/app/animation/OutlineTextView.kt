package app.animation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.AutoSizeableTextView
import com.app.mobile.ui.core.R

/**
 * A TextView that can draw an outline stroke around the text.
 *
 * Stroke color, stroke width and fake bold can be set as XML attributes,
 * or programmatically by calling
 * - [setStrokeColor]
 * - [setStrokeWidth]
 * - [setStrokeWidthUnit]
 */
@SuppressLint("RestrictedApi")
class OutlineTextView : AppCompatTextView, AutoSizeableTextView {
    // stroke width used when no attribute provides one
    @JvmField
    var defaultStrokeWidth = 0f

    // set while onDraw renders, so that setTextColor does not trigger a redraw
    @JvmField
    var drawingStroke = false

    @JvmField
    var fakeBold = false

    @JvmField
    var strokeColor = 0

    @JvmField
    var strokeWidth = 0f

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        readAttributes(context, attrs)
    }

    fun readAttributes(context: Context?, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context?.obtainStyledAttributes(
                attrs,
                R.styleable.OutlineTextView
            )
            strokeColor =
                a!!.getColor(R.styleable.OutlineTextView_strokeColor, currentTextColor)
            strokeWidth =
                a.getDimension(R.styleable.OutlineTextView_strokeWidth, defaultStrokeWidth)
            fakeBold = a.getBoolean(
                R.styleable.OutlineTextView_fakeBold, false
            )
            a.recycle()
        } else {
            strokeColor = currentTextColor
            strokeWidth = defaultStrokeWidth
        }
        strokeWidth = strokeWidth
    }

    /**
     * Set color of the outline stroke.
     */
    fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    /**
     * Set width of the outline stroke in pixels.
     */
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    /**
     * Convience wrapper for [setStrokeWidth] method.
     *
     * @param unit  Desired dimension unit.
     * @param width Desired stroke width
     */
    fun setStrokeWidthUnit(unit: Int, width: Float) {
        strokeWidth =
            TypedValue.applyDimension(unit, width, context.resources.displayMetrics)
    }

    override fun invalidate() {
        if (drawingStroke) {
            return
        }
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0) {
            drawingStroke = true
            val p = paint

            // draw original text (simulate fakeBold if necessary)
            p.style = Paint.Style.FILL
            p.isFakeBoldText = fakeBold
            super.onDraw(canvas)

            // draw stroke
            val originalTextColor = currentTextColor
            p.style = Paint.Style.STROKE
            p.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)

            // restore initial state
            setTextColor(originalTextColor)
            drawingStroke = false
        } else {
            super.onDraw(canvas)
        }
    }
}
