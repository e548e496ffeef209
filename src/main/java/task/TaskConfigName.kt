package task

// The task manager (its zero time) under the name the reward-ad prompt imports it by
typealias TaskConfig = app.task.TaskManagerImpl
