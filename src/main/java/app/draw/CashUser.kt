/*
 * Holds one user's name, avatar, cash amount and time, defaulting to empty or zero.
 */
package app.draw

data class CashUser(
    var name: String = "",
    var avatar: String = "",
    var cash: Long = 0L,
    var time: String = ""
)
