package task

/** The app's task manager under the name the reward-ad fragment imports. */
typealias TaskManagerImpl = app.task.TaskManagerImpl
