/*
 * Draws a filled shape: a rectangle over the top with a downward bulging curve along its bottom
 * edge, painted with one solid color or a top-to-bottom gradient. arcHeight is the height of the
 * band reserved for the curve at the bottom of the bounds.
 */
package app.animation

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class CurvedBottomDrawable(
    private val arcHeight: Int,
    private vararg val bgColor: Int
) : Drawable() {

    /**
     * Spaces the stops evenly from 0 to 1; for three colors the step is 0.5, giving stops 0, 0.5
     * and 1.
     */
    private fun getGradientStops(): FloatArray {
        if (bgColor.size < 2) return floatArrayOf(1.0f)
        val step = 1.0F / (bgColor.size - 1)
        val stops = mutableListOf<Float>()
        var current = 0.0f
        while (current < 1.0f) {
            stops.add(current)
            current += step
        }
        stops.add(1.0f)
        return stops.toFloatArray()
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()

        val paint = Paint().apply {
            isAntiAlias = true
        }

        // A single color is painted directly, so the one-element stop array is not used.
        if (bgColor.size == 1) {
            paint.color = bgColor[0]
        } else {
            paint.shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(), // Вертикальный градиент - сверху вниз
                bgColor, getGradientStops(),
                Shader.TileMode.CLAMP
            )
        }
        paint.style = Paint.Style.FILL

        // Верхний прямоугольник
        canvas.drawRect(Rect(0, 0, width, height - arcHeight), paint)

        // Дуга
        val path = Path().apply {
            // The filled path closes from the right end back to this start point, so the area
            // between the straight edge and the curve is filled.
            moveTo(0f, (height - arcHeight).toFloat())
            // The control point sits at the bottom edge, so the curve's lowest point is height
            // minus arcHeight / 2 (for example, height 200 and arcHeight 40 put it at y = 180).
            quadTo((width / 2).toFloat(), height.toFloat(), width.toFloat(), (height - arcHeight).toFloat())
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
