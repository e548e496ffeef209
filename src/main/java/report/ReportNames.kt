package report

// The event tracker under the name the wallet screen reports local events by
typealias LocalEvent = PelteZo.EventTracker
