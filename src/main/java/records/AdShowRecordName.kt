package records

// A shown ad's values (the server task's parameters) under the name the coin reward listeners record them by
typealias AdShowRecord = server.task.ServerTaskParams
