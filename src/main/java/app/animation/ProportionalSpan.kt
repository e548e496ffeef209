/*
 * Scales text size by proportion in both the measure and draw passes, so layout and rendering
 * agree. Color and underline removal apply only when drawing.
 */
package app.animation

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 自定义Span修改字体大小和颜色
 */
open class ProportionalSpan(
    @JvmField val proportion: Float,
    @JvmField val color: Int
) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.textSize *= proportion
        ds.color = color
        ds.isUnderlineText = false
    }

    override fun updateMeasureState(ds: TextPaint) {
        ds.textSize *= proportion
    }
}
