package app.task

/** The task manager with its local and server parts, under the names the coin home screen and the novice reward dialogs read them by. */
object TaskRegistry : TaskManager by TaskManagerImpl {
    @JvmStatic
    val shared: TaskRegistry get() = this

    val localTaskManager: TaskManager get() = TaskManagerImpl.getLocalTaskManager()

    val serverTask: TaskManager get() = TaskManagerImpl.getServerTaskManager()
}

// The same, reached from the task manager's companion, for the withdraw dialogs
val TaskManager.ConfigProvider.shared: TaskRegistry get() = TaskRegistry
val TaskManager.progress: Float get() = getProgress()
typealias TaskCore = TaskManagerImpl
