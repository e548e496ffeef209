/*
 * Mutable data class holding count and money, defaulting to 8 and 128.
 */
package app.draw

data class TotalData(
    var count: Int = 8,
    var money: Int = 128,
)
