/*
 * Bundles a result code, a task position string and an integer reward.
 */
package server.task

data class ServerTaskCompletedMessage(
    val code: Int,
    val taskPosition: String,
    val taskReward: Int
)
