/*
 * Room access to day tasks filtered by dayMode: Flows that re-emit the task list and the reward
 * sum of received tasks, plus suspend updates.
 */
package app.novice

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface NoviceAwardDayTaskDao {
    @Query("SELECT * FROM novice_award_day_task WHERE day_mode=:dayMode")
    fun getTasksByDayMode(dayMode: Int): Flow<List<NoviceAwardDayTask>>

    @Query("SELECT SUM(task_reward) AS completedTaskReward FROM novice_award_day_task WHERE day_mode=:dayMode AND task_receive=1")
    fun getCompletedTaskReward(dayMode: Int): Flow<Int>

    @Update
    suspend fun updateTask(task: NoviceAwardDayTask)

    /**
     * Sets progress to 1 for every type-1 task up to and including day, so day=3 updates rows with
     * day 1, 2 or 3 but not 4.
     */
    @Query("UPDATE novice_award_day_task SET task_progress_current=1 WHERE day_mode=:dayMode AND day<=:day AND task_type=1")
    suspend fun updateTaskProgress(dayMode: Int, day: Int)
}
