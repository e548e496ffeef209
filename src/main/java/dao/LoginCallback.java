/*
 * Answers QuestionAnswerDao's lookup by id with a Room query on the injected database, reading
 * each matching row of question_answer into a QuestionAnswer.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.qa.data.QuestionAnswer;
import app.qa.data.QuestionAnswerDao;

import java.util.ArrayList;
import java.util.List;

/** Runs the queries of {@link QuestionAnswerDao} on its database. */
public final class LoginCallback implements QuestionAnswerDao {
    public final RoomDatabase __db;

    public LoginCallback(final RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<QuestionAnswer> getQuestionsById(final int id) {
        final String _sql = "SELECT * FROM question_answer WHERE id=?";
        // A pooled statement with one bind argument; it must be released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Fails when a suspending Room transaction is active on this thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once, and a missing column throws instead of reading
            // the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
            final int _cursorIndexOfAnswerCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_correct");
            final int _cursorIndexOfAnswerIncorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_incorrect");
            // Sized to the row count; when no row matches, the result is an empty list, not null.
            final List<QuestionAnswer> _result = new ArrayList<QuestionAnswer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new QuestionAnswer(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfQuestion),
                        _cursor.getString(_cursorIndexOfAnswerCorrect), _cursor.getString(_cursorIndexOfAnswerIncorrect)));
            }
            return _result;
        } finally {
            // Runs whether reading succeeds or throws, closing the cursor and returning the
            // statement to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
