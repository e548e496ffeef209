package task

/** The task manager's holder under the package the wallet's balance collector imports it from. */
typealias TaskRegistry = app.task.TaskRegistry
