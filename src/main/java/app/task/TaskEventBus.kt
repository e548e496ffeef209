package app.task

import eventbus.EventBusCore

/** The app bus as the task manager posts a task's event on it: under the task's name, at once. */
object TaskEventBus {
    fun post(taskName: String) = EventBusCore.get().post(taskName, taskName, 0L)
}
