package analytics

// The event tracker under the name the ad dialog logs its clicks by
typealias EventLogger = PelteZo.EventTracker
