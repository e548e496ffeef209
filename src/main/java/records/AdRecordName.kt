package records

/** A watched ad's values for its server task, under the name the task reward dialog records them by. */
typealias AdRecord = server.task.ServerTaskParams
