package app.browser

import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserActivityTest {

    @Test
    fun pageOpensInTheScreenAndItsTitleReachesTheTitleBar() {
        app.bridge.context.AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val intent = BrowserActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.org/")
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()

        // the page's fragment put a web view into the screen's content area
        val content = activity.findViewById<FrameLayout>(com.app.mobile.ui.core.R.id.container)
        val webView = content.getChildAt(0) as WebView
        val chrome = shadowOf(webView).webChromeClient
        assertNotNull(shadowOf(webView).webViewClient)

        // the page's title, as the web view reports it, is shown in the title bar
        chrome.onReceivedTitle(webView, "Example Domain")
        assertEquals("Example Domain", activity.getBinding().toolbar.titleView.text.toString())
    }
}
