package app.crossword

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * One moving piece of the crossword loading frame: a corner arc, or (kind 1003) a bar along the top edge
 * whose lit part runs from left to right a little further on every frame.
 */
class Counters {
    var offset = 0f
    var radius = 0f
    var length = 0f
    var kind = 1001
    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    fun drawSegment(canvas: Canvas) {
        progress = (progress + 0.02f) % 1f
        if (kind == 1003) {
            val start = offset + radius
            val x = start + (length - start) * progress
            canvas.drawLine(start, offset, x, offset, paint)
        } else {
            val box = RectF(offset, offset, offset + radius * 2, offset + radius * 2)
            canvas.drawArc(box, 180f, 90f * progress, false, paint)
        }
    }
}
