package app.task

/** Starts a task on a manager: the manager reports the task done, then the callback, if any, is told. */
object TaskHost {
    fun startTask(taskManager: TaskManager, callback: (() -> Unit)? = null) {
        taskManager.reportResult(true)
        callback?.invoke()
    }
}
