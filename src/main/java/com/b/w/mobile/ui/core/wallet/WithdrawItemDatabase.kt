/*
 * Room database at schema version 1 holding only the WithdrawItem table, reached through PageDao.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.room.Database
import androidx.room.RoomDatabase
import app.reward2.PageDao
import app.reward2.WithdrawItem

@Database(entities = [WithdrawItem::class], version = 1, exportSchema = false)
abstract class WithdrawItemDatabase : RoomDatabase() {
    abstract fun withdrawItemDao(): PageDao
}
