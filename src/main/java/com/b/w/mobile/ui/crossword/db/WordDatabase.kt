/*
 * Room database at schema version 1 holding only the WordEntity table, reached through WordDao.
 */
package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.WordDao
import app.data.dao.WordEntity

@Database(entities = [WordEntity::class], version = 1, exportSchema = false)
abstract class WordDatabase : RoomDatabase() {
    abstract fun wordDao(): WordDao
}
