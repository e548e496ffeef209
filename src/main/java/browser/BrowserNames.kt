package browser

import app.animation.HomeStayAdView
import app.browser.TitleBarView
import app.browser.setTitle as setTitleText
import app.browser.show as showTitleBar
import app.browser.showHint as showPageHint
import base.ScreenActivity

// The in-app browser's parts (app.browser) under the names this copy of the browser screen uses

typealias WebPageFragment = app.browser.WebPageFragment

typealias WebPageListener = app.browser.WebPageListener

internal fun ScreenActivity.showHint(hintText: String) = showPageHint(hintText)

/** A link leaves the page: the screen closes. */
internal fun ScreenActivity.closePage() = finish()

internal fun TitleBarView.init() = showTitleBar()

internal fun TitleBarView.setTitle(title: String?) = setTitleText(title)

internal fun HomeStayAdView.onPause() = pause()

internal fun HomeStayAdView.showPage(page: String) = resume(page)
