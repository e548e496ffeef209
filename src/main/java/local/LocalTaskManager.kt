package local

import app.task.TaskManager
import app.task.TaskManagerImpl
import server.task.ServerTaskParams
import servertime.TimeSync

/** The task manager kept on the device: counts the started and completed tasks; a reward is ready once zeroTime has passed. */
class LocalTaskManager : TaskManager {

    override fun reportResult(isSuccess: Boolean, isCompeted: Boolean, serverTaskParams: ServerTaskParams?) {
        if (isSuccess && isCompeted) TaskManagerImpl.incrementTaskCount()
    }

    override fun startTask(taskPosition: String, serverTaskParams: ServerTaskParams?) {
        TaskManagerImpl.incrementLocalCount()
    }

    override fun getProgress(): Float = TaskManagerImpl.getProgress()

    override fun isRewardReady(): Boolean = TimeSync.getServerTime() >= TaskManagerImpl.zeroTime
}
