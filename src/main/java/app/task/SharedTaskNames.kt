package app.task

/** The app-wide task manager with its server side, under the names the novice reward dialogs report their task by. */
object SharedTaskManager : TaskManager by TaskManagerImpl {
    @JvmStatic
    val shared: SharedTaskManager get() = this

    val serverTask: TaskManager get() = TaskManagerImpl.getServerTaskManager()
}

/** The same manager under the name the reward dialog starts its server task by. */
typealias TaskManagerBase = SharedTaskManager
