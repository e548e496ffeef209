/*
 * Immutable response record pairing status fields with a TrainDataWrapper payload.
 */
package app.train

data class TrainResponse(
    val validateMessagesShowId: String,
    val status: Boolean,
    val httpstatus: Int,
    val data: TrainDataWrapper
)
