package servertask

/** The app-wide task manager under the name the profile imports it by. */
typealias ServerTaskManager = app.task.TaskManagerImpl
