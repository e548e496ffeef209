package analytics

/** The app's tracker (PelteZo.EventTracker) under the name the task reward dialog reports by. */
typealias EventReporter = PelteZo.EventTracker
