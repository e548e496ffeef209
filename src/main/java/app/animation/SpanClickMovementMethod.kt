/*
 * On finger lift, finds which character was touched. If a ClickableSpan covers it, clicks the
 * first such span and then calls onSpanClick; otherwise it calls onOtherClick.
 */
package app.animation

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class SpanClickMovementMethod(
    val onSpanClick: () -> Unit,
    val onOtherClick: () -> Unit
) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        // 1 is ACTION_UP; every other action is consumed here and never reaches
        // LinkMovementMethod.
        if (action == 1) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset.
            val x2 = x - widget.totalPaddingLeft + widget.scrollX
            val y2 = y - widget.totalPaddingTop + widget.scrollY
            widget.layout?.let { layout ->
                val off = layout.getOffsetForHorizontal(layout.getLineForVertical(y2), x2.toFloat())
                val clickableSpans = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (clickableSpans.isEmpty()) {
                    onOtherClick()
                } else {
                    clickableSpans[0].onClick(widget)
                    onSpanClick()
                }
            } ?: return false
            return true
        }
        return true
    }
}
