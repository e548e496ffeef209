package databinding

/** The POI result screen's binding (layout poi_result). */
typealias Constants = neo.android.ctscroge.tjb.databinding.PoiResultBinding
