/*
 * Room entity for one row of group_message, keyed by the _id column. Every field is nullable, so
 * NULL values in any column still load.
 */
package app.gchat.pages

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "group_message")
data class GroupMessage(
    @PrimaryKey @ColumnInfo(name = "_id") var id: Int?,
    @ColumnInfo(name = "type") var type: Int?,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "icon_url") var iconUrl: String?,
    @ColumnInfo(name = "content") var content: String?,
    @ColumnInfo(name = "text") var text: String?,
    @ColumnInfo(name = "image_url") var imageUrl: String?
)
