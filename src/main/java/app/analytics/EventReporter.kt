package app.analytics

/** The event tracker under the name the splash imports. */
typealias EventReporter = PelteZo.EventTracker
