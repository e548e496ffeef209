/*
 * Checks three custom views inside a Robolectric activity: OutlineTextView takes its stroke
 * colour, stroke width and bold flag from layout attributes, DraggableImageView keeps its vertical
 * position within its parent while dragged, and StripeProgressView's auto-started animator stops
 * once the view leaves the window. Each test builds its own activity, so the tests share no state.
 */
package app.animation

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import com.app.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomViewAttributesTest {

    @Test
    fun outlineTextReadsItsStrokeFromTheLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outline = OutlineTextView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.strokeColor, "#FF00FF00")
            .addAttribute(R.attr.strokeWidth, "3px")
            .addAttribute(R.attr.fakeBold, "true")
            .build())
        // #FF00FF00 is opaque pure green, the same packed int as Color.GREEN.
        assertEquals(Color.GREEN, outline.strokeColor)
        // A px value is not scaled by screen density, so "3px" reads back as exactly 3.
        assertEquals(3f, outline.strokeWidth)
        assertTrue(outline.fakeBold)
    }

    @Test
    fun draggedIconStaysInsideItsParent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val icon = DraggableImageView(activity)
        parent.addView(icon, FrameLayout.LayoutParams(100, 100))
        // An EXACTLY spec of 1000 gives the parent a 1000 x 1000 box, so the 100 px icon can
        // travel from y 0 to y 900; without measure and layout the parent would stay 0 px high.
        val size = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY)
        parent.measure(size, size)
        parent.layout(0, 0, 1000, 1000)
        // Starting at 50 rather than 0 lets the upward clamp show.
        icon.y = 50f

        // Calls onTouchEvent directly and skips the parent's dispatch, with the down time and
        // event time both set to now.
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            icon.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 500f, 500f)
        // Moving up 200 px from y 50 would reach -150, but the icon is expected to stop at the top
        // edge, 0.
        touch(MotionEvent.ACTION_MOVE, 480f, 300f)
        assertEquals(0f, icon.y)
        // A 1500 px drop goes far past the bottom; the limit is the parent height 1000 minus the
        // icon height 100, so 900.
        touch(MotionEvent.ACTION_MOVE, 480f, 2000f)
        assertEquals(900f, icon.y)
    }

    @Test
    fun autoStartedStripesStopWhenTheViewIsDetached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stripes = StripeProgressView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.autoStart, "true")
            .build())
        activity.setContentView(stripes)
        // Replacing the content view detaches the stripes from the window, which the assertion
        // below expects to stop their animator.
        activity.setContentView(FrameLayout(activity))
        // The animator is a private lazy property, so reflection reads its backing field, which
        // has the Kotlin $delegate suffix, and value yields the animator.
        val animator = (StripeProgressView::class.java.getDeclaredField("animator\$delegate")
            .apply { isAccessible = true }.get(stripes) as Lazy<*>).value as android.animation.ValueAnimator
        assertFalse(animator.isRunning)
    }
}
