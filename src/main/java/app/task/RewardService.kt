package app.task

import kotlinx.coroutines.CoroutineScope
import server.task.ServerTaskParams

/**
 * Turns a watched rewarded ad into a task: starts the task at [taskPosition] with the ad's parameters on the local
 * and the server side, and hands the caller the server task's outcome: the granted coins, or the refusal.
 */
object RewardService {
    fun requestReward(
        uuid: String, taskPosition: String, slotId: Int, platformId: Int, adId: String, price: Long,
        adActivityTime: Long, callback: RewardCallback, scope: CoroutineScope
    ) {
        val params = ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        TaskManagerImpl.localTaskManager.startTask(taskPosition, params)
        TaskManagerImpl.getServerTaskManager().startTask(taskPosition, params, callback, scope)
    }

    fun start(
        uuid: String, taskPosition: String, slotId: Int, platformId: Int, adId: String, price: Long,
        adActivityTime: Long, callback: RewardCallback, scope: CoroutineScope
    ) = requestReward(uuid, taskPosition, slotId, platformId, adId, price, adActivityTime, callback, scope)
}

typealias RewardTaskRunner = RewardService
