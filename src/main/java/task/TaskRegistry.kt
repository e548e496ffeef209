package task

/** The app-wide task manager with its server side, under the name the novice reward dialog imports. */
typealias TaskRegistry = app.task.SharedTaskManager
