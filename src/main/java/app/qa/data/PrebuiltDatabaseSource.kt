package app.qa.data

import android.content.Context
import androidx.room.Room
import com.b.w.mobile.ui.qa.db.QADatabase

/** Opens the quiz database from its prebuilt asset copy, once. */
object PrebuiltDatabaseSource {
    const val NAME = "qa.db"

    lateinit var dao: QuestionAnswerDao

    fun initialize(context: Context) {
        if (::dao.isInitialized) return
        dao = Room.databaseBuilder(context.applicationContext, QADatabase::class.java, NAME)
            .createFromAsset(NAME).build().getQADao()
    }
}
