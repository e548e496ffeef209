package models

/** The rows of the weather tab's lists. */
object WeatherModels {
    /** A life-index row: its [title], [detail] text and index [type]. */
    open class Item(val title: String = "", val detail: String = "", val type: String = "")
}
