/*
 * Reads the word column of each word_bank row with a given id as a list of strings, empty when no
 * row matches.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/** Runs the queries of {@link WordDao} on its database. */
public final class NameDaoImpl implements WordDao {
    public final RoomDatabase __db;

    public NameDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<String> findWordById(final int id) {
        final String _sql = "SELECT word FROM word_bank WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only one column is selected, so index 0 is always word. A NULL word is kept as a
                // null entry rather than skipped, so the list length equals the row count.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
