package servertask

// The task manager that starts the server task of a rewarded ad, under the name the coin home screen uses
typealias ServerTaskHolder = app.task.TaskManagerImpl
