package stats

// The event tracker under the name the daily reward dialog reports its confirm by
typealias StatReporter = PelteZo.EventTracker
