/*
 * A Room row of the question_answer table that pairs one question with one correct answer and one
 * incorrect answer.
 */
package app.qa.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "question_answer")
data class QuestionAnswer(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "question") val question: String,
    @ColumnInfo(name = "answer_correct") val answerCorrect: String,
    @ColumnInfo(name = "answer_incorrect") val answerIncorrect: String
)
