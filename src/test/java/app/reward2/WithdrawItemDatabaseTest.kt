package app.reward2

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.bridge.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WithdrawItemDatabaseTest {

    @Test
    fun tableHoldsTheEntityColumnsAndTheDaoBindsThemInOrder() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val dao = AppDatabase.pageDao()
        assertTrue(dao is PageDaoImpl)
        val db = AppDatabase.instance.openHelper.writableDatabase

        val columns = db.query("PRAGMA table_info(`WithdrawItem`)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
        }
        assertEquals(listOf("id", "coin", "amount", "flag", "step", "needCount", "enabled", "hidden", "pinned", "done"), columns)

        // the DAO's insert binding, run on a plain insert into the table
        val statement = db.compileStatement("INSERT INTO `WithdrawItem` VALUES (?,?,?,?,?,?,?,?,?,?)")
        // EntityInsertionAdapter.bind is protected, so it is reached by reflection; after erasure
        // its parameters are SupportSQLiteStatement and Object.
        val bind = EntityInsertionAdapter::class.java
            .getDeclaredMethod("bind", SupportSQLiteStatement::class.java, Any::class.java).apply { isAccessible = true }
        bind.invoke((dao as PageDaoImpl).insertAdapter, statement, WithdrawItem(7, 3000, 30, "f1", 2, 5, true, false, true, false))
        statement.executeInsert()
        db.query("SELECT coin, amount, flag, step, needCount, enabled, pinned FROM `WithdrawItem` WHERE id = 7").use { c ->
            assertTrue(c.moveToFirst())
            // SQLite stores the booleans as integers, so enabled and pinned, both true in the
            // item, read back as "1".
            assertEquals(listOf("3000", "30", "f1", "2", "5", "1", "1"), (0 until c.columnCount).map { c.getString(it) })
        }
    }
}
