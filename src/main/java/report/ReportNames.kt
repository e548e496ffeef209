package report

// The event tracker under the name the wallet screen reports local events by
typealias LocalEvent = PelteZo.EventTracker

// The event tracker under the name the login prompt reports its dismissal by
typealias EventReporter = PelteZo.EventTracker

// The error toast (reporting.ErrorTracker) under the name the in-app browser copy reports by
typealias ErrorReporter = reporting.ErrorTracker
