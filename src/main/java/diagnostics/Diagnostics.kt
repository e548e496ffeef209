package diagnostics

/** The event tracker under the name the reward dialog reports its ad page's click and failure by. */
typealias Diagnostics = PelteZo.EventTracker
