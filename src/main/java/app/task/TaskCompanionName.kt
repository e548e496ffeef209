package app.task

// The task manager under the name the coin reward fragment's ad callback starts the server task by
typealias TaskCompanion = TaskManagerImpl
