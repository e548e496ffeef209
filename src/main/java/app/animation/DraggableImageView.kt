/*
 * An image view the user drags inside its parent, which glides to the nearer side edge when
 * released. ACTION_DOWN records the start point and the parent size. ACTION_MOVE shifts the view
 * by the finger's raw delta, clamped inside the parent. ACTION_UP calls snapToEdge unless the view
 * already rests on an edge, using the dragging flag and the parent size shared across these steps.
 */
package app.animation

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView

class DraggableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var dragging = false
    var lastX = 0
    var lastY = 0
    var parentHeight = 0
    var parentWidth = 0
    /**
     * True only while no drag is under way and x is exactly 0 or exactly parentWidth - width.
     */
    fun isAtEdge(): Boolean = !dragging && (x == 0f || x == (parentWidth - width).toFloat())

    // Slides the view to the left or right edge of the parent, whichever half the touch ended in.
    fun snapToEdge(rawX: Int) {
        // For example, with parentWidth 1000 and width 200, a release at rawX 600 passes 600 >=
        // 500, so the view moves by 800 - x and ends at x = 800. Otherwise it animates from the
        // current x to 0 on the property that ValviRel.A923Arrr5rr_2 names.
        if (rawX >= parentWidth / 2) {
            animate().setInterpolator(DecelerateInterpolator()).setDuration(500).xBy((parentWidth - width).toFloat() - x)
                .start()
        } else {
            ObjectAnimator.ofFloat(this, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), x, 0f).apply {
                interpolator = DecelerateInterpolator()
                duration = 500
                start()
            }
        }
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val rawX = it.rawX.toInt()
            val rawY = it.rawY.toInt()
            // Masking with 255 drops the pointer index, so multi-touch events compare as plain
            // action codes.
            when (it.action and 255) {
                MotionEvent.ACTION_DOWN -> {
                    isPressed = true
                    dragging = false
                    // Stops scrolling parents from taking over the rest of this gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                    lastX = rawX
                    lastY = rawY
                    parent?.let { parent ->
                        parent as ViewGroup
                        parentHeight = parent.height
                        parentWidth = parent.width
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (!isAtEdge()) {
                        isPressed = false
                        snapToEdge(rawX)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    dragging = when {
                        // The parent sizes are Ints, so this only checks that ACTION_DOWN recorded
                        // a measured parent.
                        parentHeight > 0.2f && parentWidth > 0.2f -> true
                        else -> false
                    }
                    if (dragging) {
                        val dx = rawX - lastX
                        val dy = rawY - lastY
                        val distanceOfRawCurrentPoint = Math.sqrt((dx * dx + dy * dy).toDouble()).toInt()
                        // A zero-length move leaves the position and the last point unchanged.
                        if (distanceOfRawCurrentPoint == 0) dragging = false
                        if (dragging) {
                            val newX = x + dx
                            val newY = y + dy
                            val finalX = when {
                                newX < 0f -> 0f
                                // Clamps to the parent; for example, parentWidth 1000, width 200
                                // and newX 850 give 800.
                                newX > (parentWidth - width).toFloat() -> (parentWidth - width).toFloat()
                                else -> newX
                            }
                            val finalY = when {
                                newY < 0f -> 0f
                                newY + height > parentHeight -> (parentHeight - height).toFloat()
                                else -> newY
                            }
                            x = finalX
                            y = finalY
                            lastX = rawX
                            lastY = rawY
                        }
                    }
                }
            }
        }
        return when {
            // Consumes every event while the view is off an edge or being dragged. Once it rests
            // on an edge, the default ImageView handling applies.
            !isAtEdge() -> true
            else -> super.onTouchEvent(event)
        }
    }
}
