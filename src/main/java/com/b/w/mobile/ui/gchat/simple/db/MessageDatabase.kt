/*
 * Room database for GroupMessage rows; Room generates this class and the MessageDao behind
 * messageDao.
 */
package com.b.w.mobile.ui.gchat.simple.db

import app.gchat.pages.GroupMessage
import chat.db.MessageDao
import androidx.room.Dao
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing GroupMessage's columns needs a higher version number and a migration.
 */
@Database(entities = [GroupMessage::class], version = 1,  exportSchema = false)
abstract class MessageDatabase  :RoomDatabase() {

    abstract val messageDao: MessageDao

}
