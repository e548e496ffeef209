package analytics

// The event tracker under the name the reward-ad prompt reports its clicks by
typealias ClickTracker = PelteZo.EventTracker

// The event tracker under the name the ad dialog logs its clicks by
typealias EventLogger = PelteZo.EventTracker
