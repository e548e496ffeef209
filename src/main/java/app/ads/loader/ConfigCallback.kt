/*
 * Receives the read strategy, or null when the read failed.
 */
package app.ads.loader

import ad.parser.AdConfig2

interface ConfigCallback {
    fun onLoaded(adReq: AdConfig2?)
}
