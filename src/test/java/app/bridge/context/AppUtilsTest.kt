/*
 * Checks that AppUtils.setDefaultTouchDelegate widens a view's touch area, so a tap just beside
 * the view still counts as a click on it.
 */
package app.bridge.context

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppUtilsTest {

    @Test
    fun theDefaultTouchDelegateTakesATapBesideTheView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        var clicks = 0
        val view = View(activity).apply { setOnClickListener { clicks++ } }
        // The view covers x and y 100 to 120 inside the parent.
        parent.addView(view, FrameLayout.LayoutParams(20, 20).apply { leftMargin = 100; topMargin = 100 })
        activity.setContentView(parent)
        // Idling lets the layout pass run, so the view has its final bounds before the delegate is
        // computed.
        shadowOf(Looper.getMainLooper()).idle()

        AppUtils.setDefaultTouchDelegate(view)
        // Idled again, so any work the helper posted runs before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        // 5 px left of the view, inside the 15 px that the helper adds
        val now = SystemClock.uptimeMillis()
        // At (95, 105), x is 5 px short of the left edge at 100 and y lies inside the view, so
        // only the widened area can catch the tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 95f, 105f, 0))
        // A down and then an up at the same point, 50 ms apart, make one click through the
        // delegate.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 95f, 105f, 0))
        // A View posts its click when released, so the looper has to run before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks)
    }
}
