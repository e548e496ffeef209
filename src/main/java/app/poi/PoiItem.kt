package app.poi

/** A place found by the POI search is a [DatasDTO]. */
typealias PoiItem = DatasDTO
