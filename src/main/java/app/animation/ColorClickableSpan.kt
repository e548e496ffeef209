/*
 * Span base that draws its link text in a fixed color with no underline.
 */
package app.animation

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorClickableSpan(
    val color: Int
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
