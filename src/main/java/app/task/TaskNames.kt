package app.task

// The names under which the wallet reaches the task manager
typealias TaskStore = TaskManagerImpl
typealias TaskHolder = TaskManagerImpl

/** Coins per unit of cash: the wallet's items hold a hundredth of the coins they cost. */
class TaskConverter {
    @JvmField val SCALE = 100
}

/** The app-wide task manager under the name the reward screens start server tasks by. */
object ServerTaskManager {
    @JvmStatic
    val shared: TaskManagerImpl get() = TaskManagerImpl
}
