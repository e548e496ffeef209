/*
 * Room queries on group_message: all rows with _id up to a given id, the rows matching one id, and
 * setting a row's type to 6.
 */
package chat.db

import androidx.room.Dao
import androidx.room.Query
import app.gchat.pages.GroupMessage

@Dao
interface MessageDao {

    @Query("SELECT * FROM group_message WHERE _id<=:id")
    fun findUpToId(id: Int): List<GroupMessage>

    @Query("SELECT * FROM group_message WHERE _id=:id")
    fun findById(id: Int): List<GroupMessage>

    @Query("UPDATE group_message SET type=6 WHERE _id=:id")
    fun markRecalled(id: Int)
}
