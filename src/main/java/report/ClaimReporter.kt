package report

import PelteZo.EventTracker

/** Reports the withdraw task dialog's claim events to the app's tracker. */
object ClaimReporter {
    @JvmStatic
    val instance: ClaimReporter get() = this

    fun reportClaimEvent(name: String) = EventTracker.reportEvent(name)
}
