package app.animation

/**
 * Data of one portion of the prize wheel.
 *
 * @property name String
 * @property backgroundColor Int
 */
data class PrizeWheelPortionData(val name: String, val backgroundColor: Int)
