package analytics

/** The coin reward fragment's reports of its withdraw steps, through the event tracker. */
object FevUtils {
    fun report(name: String) = PelteZo.EventTracker.report(name)
    fun reportResult(name: String) = PelteZo.EventTracker.reportResultEvent(name)
}
