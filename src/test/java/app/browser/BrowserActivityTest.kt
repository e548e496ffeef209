package app.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// BrowserActivity itself stops at its loading hint, whose inflater is looked up by a hidden name;
// its page fragment runs in a plain host here.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserActivityTest {

    @Test
    fun pageFragmentOpensAWebViewAndReportsThePageTitle() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val titles = mutableListOf<String?>()
        val fragment = WebPageFragment.newInstance("https://example.org/")
        fragment.webPageListener = object : WebPageListener {
            override fun onError(e: Exception) {}
            override fun onPageFinished(url: String?) {}
            override fun setTitle(title: String?) { titles += title }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // the fragment put a web view with its clients into its container
        val webView = fragment.binding.container.getChildAt(0) as WebView
        assertTrue(shadowOf(webView).webViewClient is WebPageClient)

        // the page's title, as the web view reports it, reaches the screen
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Example Domain")
        assertEquals(listOf("Example Domain"), titles)
        // nothing to go back to: the back press is left to the screen
        assertEquals(false, fragment.hasAgentWeb())

        // a file input opens the system's image picker, and the picked file goes back to the page
        val picked = mutableListOf<Uri>()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { picked += it }, null)
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals("image/*", request.intent.type)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        assertEquals(listOf(Uri.parse("content://media/1")), picked)
    }

    @Test
    fun cancelledFilePickerAnswersThePageAndKeepsTheScreen() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebPageFragment.newInstance("https://example.org/")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.binding.container.getChildAt(0) as WebView

        val answers = mutableListOf<Array<Uri>?>()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers.add(it) }, null)
        val request = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), answers)
        assertFalse(host.isFinishing)
    }
}
