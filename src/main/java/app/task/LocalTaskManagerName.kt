package app.task

/** The task manager under the name the task reward dialog reaches its local manager by. */
typealias LocalTaskManager = TaskManagerImpl
