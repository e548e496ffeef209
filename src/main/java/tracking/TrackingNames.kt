package tracking

// The event tracker (PelteZo.EventTracker) under the names the wallet screens import from this package
typealias EventTracker = PelteZo.EventTracker
typealias EventLogger = PelteZo.EventTracker
