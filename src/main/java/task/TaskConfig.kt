package task

import app.task.TaskManagerImpl

/** The task manager's zero time (when the daily reward opens again), as the reward dialog sets it. */
object TaskConfig {
    @get:JvmName("localTaskManagerOf")
    val localTaskManager: app.task.TaskManager get() = TaskManagerImpl.getLocalTaskManager()

    @JvmStatic
    fun getLocalTaskManager(): app.task.TaskManager = TaskManagerImpl.getLocalTaskManager()

    @JvmStatic
    fun setZeroTime(time: Long) {
        TaskManagerImpl.zeroTime = time
    }
}
