package analytics

/** The app's event tracker under the name the recall notification imports. */
typealias EventReporting = PelteZo.EventTracker
