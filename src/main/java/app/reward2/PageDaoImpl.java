/*
 * Persists WithdrawItem rows through Room. Insert, update and delete are suspending calls, and
 * each runs its adapter inside its own write transaction. observeAll returns a Flow that
 * re-queries the whole table whenever Room reports that table changed. findByFlag runs one
 * blocking query filtered by a single string argument. Both read paths turn cursor rows into
 * WithdrawItem objects the same way: they resolve column indexes by name first, then read each row
 * in order. All SQL text and column names come from StringDecoder.lookup.
 */
package app.reward2;

import strings.StringDecoder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

public final class PageDaoImpl implements PageDao {
  /**
   * Shared by the three adapters and both queries; its beginTransaction and endTransaction calls
   * bracket every write made here.
   */
  public final RoomDatabase database;

  /**
   * Binds ten parameters per row, so the insert SQL must have exactly ten placeholders in the same
   * order.
   */
  public final EntityInsertionAdapter<WithdrawItem> insertAdapter;

  /**
   * Binds only the id at position 1, so the delete statement takes a single parameter.
   */
  public final EntityDeletionOrUpdateAdapter<WithdrawItem> deleteAdapter;

  /**
   * Binds the ten column values and then the id a second time at position 11, so its statement
   * needs eleven placeholders.
   */
  public final EntityDeletionOrUpdateAdapter<WithdrawItem> updateAdapter;

  public PageDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<WithdrawItem>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.lookup("",
            "");
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WithdrawItem entity) {
        // Positions 1 to 10 must follow the placeholder order of the insert SQL; reordering one
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.coin);
        statement.bindLong(3, entity.amount);
        // The null check routes a missing flag to bindNull, so the column stores SQL NULL rather
        // than a string.
        final String _tmpReference = entity.flag;
        if (_tmpReference == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmpReference);
        }
        statement.bindLong(5, entity.step);
        statement.bindLong(6, entity.needCount);
        // Booleans are stored as integers, for example enabled=true binds 1 and false binds 0; the
        // readers below treat any nonzero value as true.
        final int _tmp = entity.enabled ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.hidden ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.pinned ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.done ? 1 : 0;
        statement.bindLong(10, _tmp_3);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WithdrawItem>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.lookup("",
            "");
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WithdrawItem entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WithdrawItem>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.lookup("",
            "");
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WithdrawItem entity) {
        // Same layout as the insert binding for positions 1 to 10; keep the two in step when
        // columns change.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.coin);
        statement.bindLong(3, entity.amount);
        final String _tmpReference = entity.flag;
        if (_tmpReference == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmpReference);
        }
        statement.bindLong(5, entity.step);
        statement.bindLong(6, entity.needCount);
        final int _tmp = entity.enabled ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.hidden ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.pinned ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.done ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // The id is repeated after the ten column values, so the id parameter here sits at
        // position 11, not 1.
        statement.bindLong(11, entity.id);
      }
    };
  }

  @Override
  public Object insert(final WithdrawItem entity, final Continuation<? super Unit> $completion) {
    // With true as the second argument, CoroutinesRoom.execute runs the callable on Room's
    // transaction executor instead of the caller's thread. The method returns Object because a
    // suspending call may return either Unit or the coroutine suspension marker.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
        // finally block then rolls the write back.
        database.beginTransaction();
        try {
          insertAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final WithdrawItem entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns the affected-row count, which is discarded here, so updating an id with
          // no row does not signal an error.
          updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final WithdrawItem entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Same transaction pattern as insert; the affected-row count from handle is ignored.
          deleteAdapter.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<WithdrawItem>> observeAll() {
    StringDecoder.lookup("",
        "");
    // The statement is acquired once with zero bound arguments and reused by every re-run of the
    // flow's callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.lookup("",
        ""), 0);
    // createFlow calls call() again each time the named table is invalidated; false means the
    // query itself is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {StringDecoder.lookup("",
        "")}, new Callable<List<WithdrawItem>>() {
      // The pooled statement is released only when the callable is garbage collected, because the
      // flow may run call() any number of times.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<WithdrawItem> call() throws Exception {
        // Each run opens a new cursor, and the finally block closes it even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a column missing from the result throws
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<WithdrawItem> _result = new ArrayList<WithdrawItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WithdrawItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpReference;
            // The isNull check keeps SQL NULL as a Java null instead of reading it as a string.
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _tmpReference = null;
            } else {
              _tmpReference = _cursor.getString(_cursorIndexOfReference);
            }
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final int _tmpFee;
            _tmpFee = _cursor.getInt(_cursorIndexOfFee);
            final boolean _tmpApproved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            // Any nonzero integer counts as true: 0 gives false, while 1 or 2 both give true.
            _tmpApproved = _tmp != 0;
            final boolean _tmpPaid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPaid);
            _tmpPaid = _tmp_1 != 0;
            final boolean _tmpCancelled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCancelled);
            _tmpCancelled = _tmp_2 != 0;
            final boolean _tmpDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_3 != 0;
            // Arguments follow the WithdrawItem constructor's parameter order, so that constructor
            // must keep the same order.
            _item = new WithdrawItem(_tmpId,_tmpAccountId,_tmpType,_tmpReference,_tmpAmount,_tmpFee,_tmpApproved,_tmpPaid,_tmpCancelled,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<WithdrawItem> findByFlag(final String value) {
    StringDecoder.lookup("",
        "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.lookup("",
        ""), 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL rather than as a string.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    // The query runs synchronously on the caller's thread; Room throws here if that thread is
    // inside a transaction opened by a suspending call.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.lookup("", ""));
      // No matching rows returns an empty list.
      final List<WithdrawItem> _result = new ArrayList<WithdrawItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WithdrawItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountId;
        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        final int _tmpFee;
        _tmpFee = _cursor.getInt(_cursorIndexOfFee);
        final boolean _tmpApproved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _tmpApproved = _tmp != 0;
        final boolean _tmpPaid;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPaid);
        _tmpPaid = _tmp_1 != 0;
        final boolean _tmpCancelled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCancelled);
        _tmpCancelled = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _item = new WithdrawItem(_tmpId,_tmpAccountId,_tmpType,_tmpReference,_tmpAmount,_tmpFee,_tmpApproved,_tmpPaid,_tmpCancelled,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike observeAll, the statement is used only once here, so it is released together with
      // the cursor on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the mapped values are ints, a string and booleans stored as
   * integers, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
