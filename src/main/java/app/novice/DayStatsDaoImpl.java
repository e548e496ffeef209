/*
 * Implements a Room data-access object for NoviceAwardDayTask rows. It offers two reads and two
 * suspending writes. Both reads bind a dayMode value and return a Flow that runs its query again
 * when the watched table changes. Both writes run inside a database transaction through
 * CoroutinesRoom.execute. The constructor builds an update adapter and a shared prepared statement
 * once per instance, and every call on this instance reuses them.
 */
package app.novice;

import strings.StringDecoder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and is set in the constructor, so one instance holds a single database
 * handle, adapter and shared statement for its lifetime.
 */
public final class DayStatsDaoImpl implements NoviceAwardDayTaskDao {
    public final RoomDatabase __db;
    /**
     * Used only by updateTask; it binds every entity column and then binds the id once more.
     */
    public final EntityDeletionOrUpdateAdapter<NoviceAwardDayTask> __deleteOrUpdateAdapter;
    /**
     * One compiled statement shared by all updateTaskProgress calls. Each call acquires it and
     * must release it when done.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateTaskProgress;

    public DayStatsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Created once here rather than per call, so its compiled statement can be reused by every
        // updateTask.
        this.__deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<NoviceAwardDayTask>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("",
                        "");
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final NoviceAwardDayTask value) {
                // Parameter positions must match the placeholder order of the query from
                // createQuery. Swapping two binds would write values into the wrong columns.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.day);
                stmt.bindLong(3, value.dayMode);
                final int _tmp;
                // Booleans are stored as integers. For example, lockStatus true binds 1 and false
                // binds 0.
                _tmp = value.lockStatus ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.taskType);
                final String _tmpTaskName = value.taskName;
                // A null taskName is bound as SQL NULL explicitly, so the column holds NULL rather
                // than a text value.
                if (_tmpTaskName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmpTaskName);
                }
                stmt.bindLong(7, value.taskProgressTotal);
                stmt.bindLong(8, value.taskProgressCurrent);
                final int _tmp_1;
                _tmp_1 = value.taskReceive ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                stmt.bindLong(10, value.taskReward);
                // The id is bound a second time as the last parameter, after the ten column
                // values.
                stmt.bindLong(11, value.id);
            }
        };
        // Room compiles this statement when it is first acquired and then hands the same statement
        // back on later calls.
        this.__preparedStmtOfUpdateTaskProgress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("",
                        "");
                final String _query = StringDecoder.decode("",
                        "");
                return _query;
            }
        };
    }

    public static RoomDatabase getDatabase(DayStatsDaoImpl dao) {
        return dao.__db;
    }

    public static SharedSQLiteStatement getUpdateTaskProgressStatement(DayStatsDaoImpl dao) {
        return dao.__preparedStmtOfUpdateTaskProgress;
    }

    /**
     * Returns the adapter as a raw type, so the generic type check on NoviceAwardDayTask is lost
     * for callers.
     */
    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(DayStatsDaoImpl dao) {
        return dao.__deleteOrUpdateAdapter;
    }

    /**
     * The query is prepared once per call to this method, but it runs again on every table change
     * while the Flow is collected. Each emission is a new list.
     */
    @Override
    public Flow<List<NoviceAwardDayTask>> getTasksByDayMode(final int dayMode) {
        StringDecoder.decode("",
                "");
        final String _sql = StringDecoder.decode("",
                "");
        // The query object comes from Room's pool and has one argument slot. It goes back to the
        // pool in finalize below, not after each run, because the Flow reruns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dayMode);
        // The false argument means the query is not run inside a transaction. The string array
        // names the tables whose changes make the Flow query again.
        return CoroutinesRoom.createFlow(__db, false, new String[] {StringDecoder.decode("",
                "")}, new Callable<List<NoviceAwardDayTask>>() {
            @Override
            public List<NoviceAwardDayTask> call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor into memory. The
                // cancellation signal is null, so a query in progress cannot be cancelled.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order in the result does not
                    // matter. A missing column makes getColumnIndexOrThrow throw instead of
                    // reading a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfTaskProgressTotal = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfTaskProgressCurrent = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfTaskReceive = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfTaskReward = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    // The list is sized to the row count. When no rows match, an empty list is
                    // emitted, never null.
                    final List<NoviceAwardDayTask> _result = new ArrayList<NoviceAwardDayTask>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NoviceAwardDayTask _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpDay;
                        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        final int _tmpDayMode;
                        _tmpDayMode = _cursor.getInt(_cursorIndexOfDayMode);
                        final boolean _tmpLockStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLockStatus);
                        // Any nonzero value reads as true. A stored 2 gives true and 0 gives
                        // false, which mirrors the 1/0 written by the adapter.
                        _tmpLockStatus = _tmp != 0;
                        final int _tmpTaskType;
                        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
                        final String _tmpTaskName;
                        // The null check comes first so that a NULL column becomes a Java null,
                        // and the entity keeps the same null the adapter wrote.
                        if (_cursor.isNull(_cursorIndexOfTaskName)) {
                            _tmpTaskName = null;
                        } else {
                            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
                        }
                        final int _tmpTaskProgressTotal;
                        _tmpTaskProgressTotal = _cursor.getInt(_cursorIndexOfTaskProgressTotal);
                        final int _tmpTaskProgressCurrent;
                        _tmpTaskProgressCurrent = _cursor.getInt(_cursorIndexOfTaskProgressCurrent);
                        final boolean _tmpTaskReceive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfTaskReceive);
                        _tmpTaskReceive = _tmp_1 != 0;
                        final int _tmpTaskReward;
                        _tmpTaskReward = _cursor.getInt(_cursorIndexOfTaskReward);
                        // The arguments follow the order of the entity constructor. Reordering
                        // them would silently swap fields of the same type, such as day and
                        // dayMode.
                        _item = new NoviceAwardDayTask(_tmpId,_tmpDay,_tmpDayMode,_tmpLockStatus,_tmpTaskType,_tmpTaskName,_tmpTaskProgressTotal,_tmpTaskProgressCurrent,_tmpTaskReceive,_tmpTaskReward);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is freed even when mapping a row
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads only column 0 of the first row. It emits null in two cases: when there are no rows, or
     * when that value is SQL NULL, as an aggregate over zero matching rows would give.
     */
    @Override
    public Flow<Integer> getCompletedTaskReward(final int dayMode) {
        StringDecoder.decode("",
                "");
        final String _sql = StringDecoder.decode("",
                "");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dayMode);
        return CoroutinesRoom.createFlow(__db, false, new String[] {StringDecoder.decode("",
                "")}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // On an empty cursor moveToFirst returns false, and the result becomes null
                    // rather than 0.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The true argument makes CoroutinesRoom run the callable inside a transaction. taskId binds
     * to placeholder 1 and progress to placeholder 2, so the shared query must expect them in that
     * order.
     */
    @Override
    public Object updateTaskProgress(final int taskId, final int progress,
                                     final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquiring takes the shared statement. The finally block always releases it, so a
                // failed update does not leave it held for the next call.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskProgress.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, taskId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, progress);
                // The update is committed only if setTransactionSuccessful is reached. If
                // executeUpdateDelete throws, endTransaction rolls the change back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement is released after the transaction ends, so it is returned only
                    // once the write is finished or rolled back.
                    __preparedStmtOfUpdateTaskProgress.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateTask(final NoviceAwardDayTask task,
                             final Continuation<? super Unit> $completion) {
        // Writes every column of the given task through the adapter. Its id is bound at the end,
        // as set up in bind.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the task and runs the adapter's statement. The count of rows it
                    // returns is discarded, so updating a task with no stored row is not reported.
                    __deleteOrUpdateAdapter.handle(task);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the shared immutable empty list from Collections, so a caller that tries to add to
     * it gets an UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }
}
