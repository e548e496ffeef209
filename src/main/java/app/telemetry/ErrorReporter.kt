package app.telemetry

/** The event tracker under the name the reward dialog reports its ad's show error by. */
typealias ErrorReporter = PelteZo.EventTracker
