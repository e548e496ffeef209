package stats

// The event tracker under the name the coin home screen reports its login prompt by
typealias StatsReporter = PelteZo.EventTracker

/** The event tracker under the name the novice reward callback reports by. */
typealias AdTracker = PelteZo.EventTracker
