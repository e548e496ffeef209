package app.task

/** The task manager under the names the novice overlay dialog reports its task by. */
typealias TaskRepository = TaskManagerImpl
typealias CombinedTaskManager = TaskManagerImpl

/** The task manager's reward state and zero time, as the ad screens' base fragment reads them. */
object ServerTask {
    @JvmStatic fun isRewardReady(): Boolean = TaskManagerImpl.isRewardReady()
    @JvmStatic fun getZeroTime(): Long = TaskManagerImpl.zeroTime
}
