package records

// The parameters of a rewarded ad that start a server task, under the name the wallet screens use
typealias AdRecords = server.task.ServerTaskParams
