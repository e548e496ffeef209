package app.ui.navsheet

/** The kind of trip a travel screen shows, passed between the screens by [travelName]. */
enum class TravelType(val travelName: String) {
    TRAIN("train"),
    AIRCRAFT("aircraft");

    companion object {
        @JvmStatic
        fun isValid(name: String?): Boolean = entries.any { it.travelName == name }

        @JvmStatic
        fun isAircraft(name: String?): Boolean = AIRCRAFT.travelName == name
    }
}
