package app.ad.dialog

/** What the ad page over a reward dialog tells: its ad was clicked, or it was closed. */
interface AdViewListener {
    fun onClick()
    fun onClose()
}
