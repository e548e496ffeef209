/*
 * Tightens each line's ascent and descent toward the measured ink of the text. Every setText call
 * wraps the text in a SpannableStringBuilder that carries one LineHeightSpan over its full length.
 * At layout time that span's chooseHeight measures the text with this view's paint and edits the
 * font metrics in place. Font padding is switched off at construction so that the trimmed height
 * is not padded again.
 */
package app.animation

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

open class LineHeightTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(
    context, attrs, defStyle
) {
    init {
        // With font padding left on, the extra top and bottom padding would be added back around
        // the trimmed metrics.
        includeFontPadding = false
    }

    /**
     * 文字的主体在字体的上下边界之间, 把行的ascent和descent调整到主体最近的边界, 此方法默认主体中点在字体中间.
     * @param charSequence  CharSequence
     * @return SpannableStringBuilder?
     */
    fun applyFontMetricsSpan(charSequence: CharSequence?): SpannableStringBuilder? {
        // Null text passes through as null, so clearing the view still works.
        return if (charSequence == null) null else {
            val builder = SpannableStringBuilder(charSequence)
            builder.setSpan(object : LineHeightSpan {
                override fun chooseHeight(
                    text: CharSequence,
                    start: Int,
                    end: Int,
                    spanstartv: Int,
                    lineHeight: Int,
                    fm: Paint.FontMetricsInt
                ) {
                    val bounds = Rect()
                    // The bounds cover the full text handed to the span, not only the characters
                    // from start to end of the current line.
                    this@LineHeightTextView.paint.getTextBounds(
                        text.toString(), 0, text.length, bounds
                    )
                    val totalFontHeight = fm.descent - fm.ascent
                    val totalTextHeight = Math.max(
                        textSize.toInt(), bounds.bottom - bounds.top
                    )
                    val topBlank = Math.abs(fm.ascent - bounds.top)
                    val bottomBlank = fm.descent - bounds.bottom
                    val minBlank = Math.min(topBlank, bottomBlank)
                    // Worked example: ascent -40, descent 10, textSize 40 and bounds -30..5 give
                    // font height 50 and text height max(40,35)=40. Then topBlank=10,
                    // bottomBlank=5 and delta=5. Because 5 is not less than 5, the else branch
                    // runs and sets descent=5 and ascent=-35.
                    val delta = (totalFontHeight - totalTextHeight) / 2
                    // A symmetric trim is used only when it cuts less than the smaller blank;
                    // otherwise the line is pinned to the nearer ink edge.
                    if (delta < minBlank) {
                        fm.ascent += delta
                        fm.descent -= delta
                    } else if (topBlank < bottomBlank) {
                        fm.ascent = bounds.top
                        fm.descent = fm.ascent + totalTextHeight
                    } else {
                        fm.descent = bounds.bottom
                        fm.ascent = fm.descent - totalTextHeight
                    }
                }
            }, 0, charSequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder
        }
    }

    /**
     * Every text assignment is routed through here, so the span is always present.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(applyFontMetricsSpan(text), type)
    }
}
