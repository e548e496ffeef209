package app.poi

/** A place found by the address search is a [DatasDTO]. */
typealias PoiDetail = DatasDTO
