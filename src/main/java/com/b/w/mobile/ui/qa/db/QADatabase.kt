/*
 * Declares a Room database at schema version 1 with one QuestionAnswer table, reached through the
 * QuestionAnswerDao that getQADao returns.
 */
package com.b.w.mobile.ui.qa.db

import app.qa.data.QuestionAnswer
import app.qa.data.QuestionAnswerDao

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [QuestionAnswer::class], version = 1, exportSchema = false)
abstract class QADatabase : RoomDatabase() {
    abstract fun getQADao () : QuestionAnswerDao
}
