package app.task

/** The task manager under the name the reward dialogs reach it by: its server and local managers, and the shared one. */
object TaskCounter {
    @JvmStatic
    val shared: TaskCounter get() = this
    val serverTask: TaskManager get() = TaskManagerImpl.getServerTaskManager()
    val localTaskManager: TaskManager get() = TaskManagerImpl.getLocalTaskManager()

    fun reportResult(success: Boolean) = TaskManagerImpl.reportResult(success)
}
