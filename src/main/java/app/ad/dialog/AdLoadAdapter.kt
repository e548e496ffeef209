package app.ad.dialog

import ads.loader.AdLoadListener

/** A load listener in the form the ad splash screen overrides: the failure as onAdFailed. */
interface AdLoadAdapter : AdLoadListener {
    override fun onAdError() = onAdFailed()
    fun onAdFailed() {}
}
