package startup

import android.net.Uri

/** Tells whether the app was opened from an app market (its referrer is a market link). */
object ReferrerChecker {
    @JvmStatic
    fun isFromMarket(referrer: Uri?): Boolean = referrer?.scheme == "market" || referrer?.host == "play.google.com"
}
