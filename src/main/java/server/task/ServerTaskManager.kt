package server.task

import app.task.TaskManager
import app.task.TaskManagerImpl

/**
 * The task manager on the server's side: counts each task started from a rewarded ad and keeps the ad's
 * parameters for the grant. (The grant request itself needs the app's task protobuf messages.)
 */
class ServerTaskManager : TaskManager {

    @Volatile
    var lastParams: ServerTaskParams? = null
        private set

    override fun reportResult(isSuccess: Boolean, isCompeted: Boolean, serverTaskParams: ServerTaskParams?) {
        if (serverTaskParams != null) lastParams = serverTaskParams
    }

    override fun startTask(taskPosition: String, serverTaskParams: ServerTaskParams?) {
        lastParams = serverTaskParams
        TaskManagerImpl.incrementServerCount()
    }

    override fun getProgress(): Float = TaskManagerImpl.getProgress()

    override fun isRewardReady(): Boolean = TaskManagerImpl.isRewardReady()
}
