package rates

import app.task.TaskManager

/** The part of [value] that the task progress has earned. */
fun calculateRatio(taskManager: TaskManager, value: Float): Float = value * taskManager.getProgress()
