/*
 * Checks that an AppContext subclass shows the root of the binding returned by getBinding as its
 * content view, using a minimal Screen subclass built through Robolectric.
 */
package app.base

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppContextTest {

    /**
     * Screen fills each abstract hook with the least it can; the root is lazy because
     * FrameLayout(this) needs the activity's base context, which is attached only after
     * construction.
     */
    class Screen : AppContext() {
        val root by lazy { FrameLayout(this) }
        override fun getScreenName() = "screen"
        override fun initViews() {}
        override fun getBinding(): ViewBinding = ViewBinding { root }
        override fun getPageInfo() = ResourceViewModel(application)
    }

    @Test
    fun showsItsBindingsRoot() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // android.R.id.content is the frame that setContentView fills, so its first child is
        // expected to be that same root.
        assertSame(screen.root, screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
}
