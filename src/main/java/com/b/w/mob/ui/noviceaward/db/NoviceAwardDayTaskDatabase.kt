/*
 * Room database with one entity table at schema version 1 and no schema export, exposing its
 * single DAO through getTaskDao.
 */
package com.b.w.mob.ui.noviceaward.db

import app.novice.NoviceAwardDayTask
import app.novice.NoviceAwardDayTaskDao

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [NoviceAwardDayTask::class], version = 1, exportSchema = false)
abstract class NoviceAwardDayTaskDatabase: RoomDatabase() {
    abstract fun getTaskDao(): NoviceAwardDayTaskDao
}
