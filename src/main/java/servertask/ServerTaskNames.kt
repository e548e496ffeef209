package servertask

/** The app-wide task manager under the name the profile imports it by. */
typealias ServerTaskManager = app.task.TaskManagerImpl

// The task manager that starts the server task of a rewarded ad, under the name the coin home screen uses
typealias ServerTaskHolder = app.task.TaskManagerImpl
