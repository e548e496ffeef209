/*
 * Immutable result holder with two integer codes, a message, and a payload kept as a plain String.
 */
package app.train

data class TrainNumberQueryBean(
    val status: Int,
    val code: Int,
    val message: String,
    val data: String
)
