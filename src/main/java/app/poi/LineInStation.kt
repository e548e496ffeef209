package app.poi

/** A bus line through a station is a [LineInStationBean]. */
typealias LineInStation = LineInStationBean
