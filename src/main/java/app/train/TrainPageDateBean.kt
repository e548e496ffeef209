/*
 * Result of parsePageDateBean: status code, TrainDetail payload, messages and boolean status.
 */
package app.train

data class TrainPageDateBean(
    val httpStatus: Int,
    val data: TrainDetail,
    val messages: String,
    val status: Boolean
)
