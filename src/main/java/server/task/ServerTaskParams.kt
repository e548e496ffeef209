/*
 * Carries six nullable task values, so any of them may be absent.
 */
package server.task

data class ServerTaskParams(
    val uuid: String?,
    val slotId: Int?,
    val platformId: Int?,
    val adId: String?,
    val price: Long?,
    val adActivityTime: Long?
)
