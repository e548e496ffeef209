package analytics

/** The app's tracker (PelteZo.EventTracker) under the name the reward dialog reports clicks by. */
typealias ClickTracker = PelteZo.EventTracker
