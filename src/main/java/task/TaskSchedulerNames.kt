package task

/** The task manager (its companion, app.task.TaskManager.ConfigProvider) as the task coin reward dialog reports to it. */
typealias TaskDefinition = app.task.TaskManager

/** Reports a task's result to a task manager. */
object TaskSchedulerV2 {
    @JvmStatic
    val instance: TaskSchedulerV2 get() = this

    fun reportResult(taskManager: app.task.TaskManager, isSuccess: Boolean) = taskManager.reportResult(isSuccess)
}
