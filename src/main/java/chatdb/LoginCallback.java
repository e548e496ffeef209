/*
 * Reads and updates the group_message table for the message DAO through Room's low-level API. Both
 * lookups go through one helper that binds a single integer id, maps each row to a GroupMessage,
 * then closes the cursor and releases the pooled query. markRecalled reuses one prepared UPDATE
 * owned by the instance, runs it in a transaction and hands the statement back afterwards.
 */
package chatdb;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.gchat.pages.GroupMessage;
import chat.db.MessageDao;

import java.util.ArrayList;
import java.util.List;

/** Runs the queries of {@link MessageDao} on its database. */
public final class LoginCallback implements MessageDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfMarkRecalled;

    public LoginCallback(final RoomDatabase __db) {
        this.__db = __db;
        // Compiled once and lent out by acquire; each use must end with release so the next call
        // can have it.
        this.__preparedStmtOfMarkRecalled = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Recall only rewrites type to 6; the row and its other columns stay as they were.
                return "UPDATE group_message SET type=6 WHERE _id=?";
            }
        };
    }

    @Override
    public List<GroupMessage> findUpToId(final int id) {
        // There is no ORDER BY, so rows come in SQLite's order; an id below every stored id gives
        // an empty list.
        return query("SELECT * FROM group_message WHERE _id<=?", id);
    }

    @Override
    public List<GroupMessage> findById(final int id) {
        return query("SELECT * FROM group_message WHERE _id=?", id);
    }

    @Override
    public void markRecalled(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRecalled.acquire();
        _stmt.bindLong(1, id);
        try {
            // Without setTransactionSuccessful, an exception from the update makes endTransaction
            // roll it back.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfMarkRecalled.release(_stmt);
        }
    }

    private List<GroupMessage> query(final String _sql, final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A column missing from the result throws here, before any row is read.
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _iconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _content = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _text = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _imageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final List<GroupMessage> _result = new ArrayList<GroupMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A SQL NULL in any column becomes a Java null, not 0 or an empty string.
                _result.add(new GroupMessage(
                        _cursor.isNull(_id) ? null : _cursor.getInt(_id),
                        _cursor.isNull(_type) ? null : _cursor.getInt(_type),
                        _cursor.isNull(_name) ? null : _cursor.getString(_name),
                        _cursor.isNull(_iconUrl) ? null : _cursor.getString(_iconUrl),
                        _cursor.isNull(_content) ? null : _cursor.getString(_content),
                        _cursor.isNull(_text) ? null : _cursor.getString(_text),
                        _cursor.isNull(_imageUrl) ? null : _cursor.getString(_imageUrl)));
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so neither the cursor nor the pooled query leaks.
            _cursor.close();
            _statement.release();
        }
    }
}
