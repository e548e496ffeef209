package app.task

// The task manager's counter object under the name the daily reward dialog reads the zero time by
typealias TaskCounters = TaskCounter
