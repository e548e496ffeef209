/*
 * Immutable value carrying a coin count as an Int, with data-class equality.
 */
package app.task

data class RewardMessage(val coinNum:Int)
