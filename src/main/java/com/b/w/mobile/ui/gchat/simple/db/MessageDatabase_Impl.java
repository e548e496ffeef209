/*
 * Implements a Room database at schema version 1: createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema, and hands it to the configured SQLite
 * helper factory. Every SQL statement and table or column name comes from a StringDecoder.text
 * call. onOpen records the database and starts invalidation tracking before any registered
 * callback runs. clearAllTables, the invalidation tracker and the lazily built MessageDao all work
 * through the helper this class returns.
 */
package com.b.w.mobile.ui.gchat.simple.db;

import chatdb.LoginCallback;
import chat.db.MessageDao;

import strings.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageDatabase_Impl extends MessageDatabase {
  /**
   * Volatile so that the unlocked read in getMessageDao sees an instance that another thread fully
   * built under the lock.
   */
  public volatile MessageDao _messageDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. The two trailing decoded strings are the
    // identity hashes that RoomOpenHelper compares against the stored one when it opens an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the database is first created. The three statements execute in order with
        // nothing caught, so a failure in any of them aborts the open.
        db.execSQL(StringDecoder.text("", ""));
        db.execSQL(StringDecoder.text("", ""));
        db.execSQL(StringDecoder.text("", ""));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs one statement, then tells each registered callback, in list order, that a
        // destructive migration happened.
        db.execSQL(StringDecoder.text("", ""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and tracking is initialised before the callbacks run, so code
        // inside a callback already sees an opened, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 7 matches the seven put calls below. Every column has notNull set to
        // false, and only the first has primaryKeyPosition 1, which makes it the sole primary-key
        // column.
        final HashMap<String, TableInfo.Column> _columnsContentEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentEntity.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys or indices, so an existing table that has an
        // index will not compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentEntity = new TableInfo(StringDecoder.text("", ""), _columnsContentEntity, _foreignKeysContentEntity, _indicesContentEntity);
        final TableInfo _existingContentEntity = TableInfo.read(db, StringDecoder.text("", ""));
        // For example, if the table on disk has six columns, equals fails and the result carries
        // both the expected and the found description, which RoomOpenHelper then reports as a
        // failure.
        if (! _infoContentEntity.equals(_existingContentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.text("", "") + _infoContentEntity + StringDecoder.text("", "") + _existingContentEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.text("", ""), StringDecoder.text("", ""));
    // Combines the configuration's context and file name with the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no shadow tables or views to translate and only the
    // decoded table name is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.text("", ""));
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the work below blocks on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.text("", ""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction, so it is outside the transaction that was just closed.
      _db.query(StringDecoder.text("", "")).close();
      // Skipped while a caller still holds an enclosing transaction.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.text("", ""));
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MessageDao is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public MessageDao getMessageDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each creating one.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new LoginCallback(this);
        }
        return _messageDao;
      }
    }
  }
}
