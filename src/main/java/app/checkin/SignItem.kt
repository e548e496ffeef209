package app.checkin

/**
 * One day entry of the sign list.
 *
 * @param index index of the item
 * @param day text shown for the day
 * @param state 0, 1 or 2; selects how the item is drawn
 */
data class SignItem(
    var index: Int,
    var day: String,
    var state: Int
)
