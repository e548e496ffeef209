package report

// The event tracker under the name the wallet screen reports local events by
typealias LocalEvent = PelteZo.EventTracker

// The event tracker under the name the login prompt reports its dismissal by
typealias EventReporter = PelteZo.EventTracker
