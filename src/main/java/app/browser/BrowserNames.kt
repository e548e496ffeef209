package app.browser

import ads.loader.AdLoadCallback
import ads.loader.AdLoader
import app.base.AppContext

// The names under which this package's screens and clients reach the fragment, the base screen and the loader

/** The fragment's page listener. */
var WebPageFragment.webPageListener: WebPageListener?
    get() = listener
    set(value) { listener = value }

/** Closes the loading hint shown while the page loads. */
internal fun AppContext.finishLoading() = dismissHintDialog()

internal fun AdLoader.loadAd(adSlot: Int, adLoadListener: AdLoadCallback) = load(adSlot, listener = adLoadListener)

internal fun AdLoader.preloadAd(adSlot: Int) = preload(adSlot)

/** The in-app browser under the name the account screens import. */
typealias Browser = BrowserActivity
