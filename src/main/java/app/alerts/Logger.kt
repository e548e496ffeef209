package app.alerts

/** The debug log, under the name the POI search writes its errors to. */
typealias Logger = logging.Logger
