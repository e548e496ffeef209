/*
 * Callbacks for a task being clicked, with an overdue flag, or deleted.
 */
package Ef183Efff6f

import app.novice.NoviceAwardDayTask

interface TaskActionListener {
    fun onTaskClick(task: NoviceAwardDayTask, overdue: Boolean)
    fun onTaskDelete(task: NoviceAwardDayTask)
}
