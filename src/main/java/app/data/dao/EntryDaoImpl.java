/*
 * Reads the idiom_bank rows with a given id into Idiom objects through Room's pooled query and
 * cursor helpers, giving an empty list when no row matches.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/** Runs the queries of {@link IdiomDao} on its database. */
public final class EntryDaoImpl implements IdiomDao {
    public final RoomDatabase __db;

    public EntryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<Idiom> findById(final int id) {
        final String _sql = "SELECT * FROM idiom_bank WHERE id=?";
        // The statement comes from Room's shared pool with one bind slot, and the finally block
        // hands it back with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Room throws here if the calling thread is inside a suspending transaction, so this
        // blocking query must not run from one.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the select-star column order does not matter, and a
            // missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first_word");
            final int _cursorIndexOfSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "second_word");
            final List<Idiom> _result = new ArrayList<Idiom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new Idiom(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFirst),
                        _cursor.getString(_cursorIndexOfSecond)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
