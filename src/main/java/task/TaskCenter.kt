package task

import app.task.TaskManager
import app.task.TaskManagerImpl

/** The task facade under the name the splash imports: a shown splash ad counts as a task. */
object TaskCenter {
    @JvmStatic
    fun getInstance(): TaskManager = TaskManagerImpl

    @JvmStatic
    fun onSplashAdShown() = TaskManagerImpl.incrementTaskCount()
}
