package app.task

/** The app-wide task manager under the names the novice reward dialogs and the reward dialog report their task by. */
typealias SharedTaskManager = TaskRegistry
typealias TaskManagerBase = TaskRegistry
