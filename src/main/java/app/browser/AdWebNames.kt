package app.browser

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.DialogFragment
import app.animation.HomeStayAdView
import app.bridge.context.AppContextHolder
import app.bridge.device.DeviceInfo
import app.progress.HintDialogFragment
import base.ScreenActivity

// The ad web page's helpers under the names it calls them by

private const val HINT_TAG = "web_page_hint"

/** Shows the loading hint while the page loads. */
internal fun ScreenActivity.showHint(hintText: String) {
    HintDialogFragment().apply { setHintText(hintText) }.show(supportFragmentManager, HINT_TAG)
}

/** The page has loaded: closes the loading hint. */
internal fun ScreenActivity.finishPageLoad() {
    (supportFragmentManager.findFragmentByTag(HINT_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}

/** Shows the title bar, whose back button closes the page. */
internal fun TitleBarView.show() {
    visibility = View.VISIBLE
    initStatusBar()
}

internal fun TitleBarView.setTitle(title: String?) = setTitleText(title)

/** The idle-time ad view starts counting again for the given page. */
internal fun HomeStayAdView.showPage(page: String) = resume(page)

/** A tablet is a device whose smallest screen side is at least 600 dp. */
internal fun DeviceInfo.isTablet(): Boolean {
    val configuration = AppContextHolder.context?.resources?.configuration ?: return false
    return configuration.smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED &&
        configuration.smallestScreenWidthDp >= 600
}
