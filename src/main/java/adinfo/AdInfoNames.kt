package adinfo

// A shown ad's values (the server task's parameters) under the name the cash-out dialog records them by
typealias AdShowInfo = server.task.ServerTaskParams
