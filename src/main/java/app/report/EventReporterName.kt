package app.report

// The event tracker under the name the withdraw progress dialog reports its clicks by
typealias EventReporter = PelteZo.EventTracker
