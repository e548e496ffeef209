package app.task

/** The task manager with its local part, under the names the coin home screen reads them by. */
object TaskRegistry : TaskManager by TaskManagerImpl {
    @JvmStatic
    val shared: TaskRegistry get() = this

    val localTaskManager: TaskManager get() = TaskManagerImpl.getLocalTaskManager()
}

// The same, reached from the task manager's companion, for the withdraw dialogs
val TaskManager.ConfigProvider.shared: TaskRegistry get() = TaskRegistry
val TaskManager.progress: Float get() = getProgress()
typealias TaskCore = TaskManagerImpl
