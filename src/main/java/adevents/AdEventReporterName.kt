package adevents

/** The ad events of the coin reward fragment's listeners, reported through the event tracker. */
object AdEventReporter {
    fun reportAdShowEvent(name: String) = PelteZo.EventTracker.reportAdShow(name)
    fun reportAdEvent(name: String) = PelteZo.EventTracker.reportAdEvent(name)
    fun reportCloseEvent(name: String) = PelteZo.EventTracker.reportCloseEvent(name)
}
