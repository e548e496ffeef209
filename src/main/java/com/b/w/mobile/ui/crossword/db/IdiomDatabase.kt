/*
 * Room database at schema version 1 holding only the IdiomEntity table, reached through IdiomDao.
 */
package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.IdiomDao
import app.data.dao.IdiomEntity

@Database(entities = [IdiomEntity::class], version = 1, exportSchema = false)
abstract class IdiomDatabase : RoomDatabase() {
    abstract fun idiomDao(): IdiomDao
}
