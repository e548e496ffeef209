package task

/** The app's server task manager under the package the promo reward dialog imports it from. */
typealias ServerTaskManager = app.task.ServerTaskManager
