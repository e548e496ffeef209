/*
 * Span base that draws its link text in a fixed color and pixel size, without underline.
 */
package app.animation

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class SizedClickableSpan(
    val color: Int,
    val size: Int
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.textSize = size.toFloat()
        ds.isUnderlineText = false
    }
}
