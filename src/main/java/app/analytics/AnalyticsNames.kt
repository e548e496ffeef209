package app.analytics

// The event tracker under the name the daily reward dialog reports ad errors by
typealias Analytics = PelteZo.EventTracker
