/*
 * Looks up quiz rows by id; an unknown id returns an empty list.
 */
package app.qa.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface QuestionAnswerDao {

    @Query("SELECT * FROM question_answer WHERE id=:id")
    fun getQuestionsById(id: Int): List<QuestionAnswer>
}
