package server.record

// A shown ad's values (the server task's parameters) under the name the reward dialog records them by
typealias AdShowRecord = server.task.ServerTaskParams
