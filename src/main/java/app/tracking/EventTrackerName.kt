package app.tracking

/** The app's event tracker under the package the withdraw screen's ad listener reports by. */
typealias EventTracker = PelteZo.EventTracker
