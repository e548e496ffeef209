package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import server.task.ServerTaskParams

/**
 * Turns a watched rewarded ad into a task: starts the task at [taskPosition] with the ad's parameters and tells the
 * caller the outcome. The coins are the server's grant for the task (server.task.ServerTaskManager keeps the ad's
 * parameters for it); no grant request is made here, so the caller hears that none came.
 */
object RewardService {
    fun requestReward(
        uuid: String, taskPosition: String, slotId: Int, platformId: Int, adId: String, price: Long,
        adActivityTime: Long, callback: RewardCallback, scope: CoroutineScope
    ) {
        scope.launch {
            TaskManagerImpl.startTask(taskPosition, ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
            callback.onError(0, "")
        }
    }

    fun start(
        uuid: String, taskPosition: String, slotId: Int, platformId: Int, adId: String, price: Long,
        adActivityTime: Long, callback: RewardCallback, scope: CoroutineScope
    ) = requestReward(uuid, taskPosition, slotId, platformId, adId, price, adActivityTime, callback, scope)
}

typealias RewardTaskRunner = RewardService
