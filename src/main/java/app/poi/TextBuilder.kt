package app.poi

/** The places found by a search, under the name the POI search reads them by. */
val DataDTO.items: List<PoiItem>? get() = dataList

/** The POI search's response parser: the catalog envelope (code, msg, data list), each place made a [StationInfo]. */
object TextBuilder {
    object ResponseParser {
        fun parse(json: String?): ChargeStationBean? = parseCatalog(json)

        fun toPoi(item: PoiItem): StationInfo = StationInfo(
            item.title, item.address, item.city,
            item.lat?.toDoubleOrNull() ?: 0.0, item.lng?.toDoubleOrNull() ?: 0.0,
            null, emptyList()
        )
    }
}
