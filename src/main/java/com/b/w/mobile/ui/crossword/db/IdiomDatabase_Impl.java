/*
 * Implements IdiomDatabase on Room's SQLite layer. createOpenHelper wraps a delegate that creates,
 * drops, opens and validates the schema. createInvalidationTracker watches one named table, and
 * idiomDao lazily builds a single shared EntryDaoImpl. When the database opens, the callback
 * stores the live database in mDatabase and starts the tracker before the registered callbacks
 * run, so those callbacks see a ready database.
 */
package com.b.w.mobile.ui.crossword.db;

import app.data.dao.EntryDaoImpl;
import app.data.dao.IdiomDao;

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

public final class IdiomDatabase_Impl extends IdiomDatabase {
  public volatile IdiomDao dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The two strings after the delegate are the identity
    // and legacy hashes that RoomOpenHelper checks against the stored schema when it opens the
    // database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs the three statements in this order when the database is first created, and again
        // after a destructive migration has dropped everything.
        _db.execSQL(StringDecoder.resolve("", ""));
        _db.execSQL(StringDecoder.resolve("", ""));
        _db.execSQL(StringDecoder.resolve("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the schema first, then notifies each registered callback of the destructive
        // migration. The null check covers a database built with no callbacks.
        _db.execSQL(StringDecoder.resolve("", ""));
        if (com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before internalInitInvalidationTracker, because the tracker
        // works on the open database. The callbacks run last, so they see the tracker already set
        // up.
        com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            com.b.w.mobile.ui.crossword.db.IdiomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs. onPostMigrate below adds no further
        // step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected table has three non-null columns. The first is the only primary-key column
        // (position 1, while 0 means not in the key), and the table has no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsEntry = new HashMap<String, TableInfo.Column>(3);
        _columnsEntry.put(StringDecoder.resolve("", ""), new TableInfo.Column(StringDecoder.resolve("", ""), StringDecoder.resolve("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntry.put(StringDecoder.resolve("", ""), new TableInfo.Column(StringDecoder.resolve("", ""), StringDecoder.resolve("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntry.put(StringDecoder.resolve("", ""), new TableInfo.Column(StringDecoder.resolve("", ""), StringDecoder.resolve("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntry = new TableInfo(StringDecoder.resolve("", ""), _columnsEntry, _foreignKeysEntry, _indicesEntry);
        final TableInfo _existingEntry = TableInfo.read(_db, StringDecoder.resolve("", ""));
        // Any difference from the table read from disk gives an invalid result, whose message
        // lists the expected info before the found info. Room then refuses to open the database.
        if (! _infoEntry.equals(_existingEntry)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.resolve("", "") + _infoEntry + StringDecoder.resolve("", "") + _existingEntry);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.resolve("", ""), StringDecoder.resolve("", ""));
    // Uses the name and factory from Room's configuration, so the settings given to the Room
    // builder decide which file is opened and how.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so change tracking covers only the one table named
    // below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.resolve("", ""));
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the clearing writes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.resolve("", ""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a query runs and its cursor is closed at once. The next
      // statement runs only when no outer transaction is still open, so a call nested inside a
      // caller's transaction skips it.
      _db.query(StringDecoder.resolve("", "")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.resolve("", ""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // IdiomDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(IdiomDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are defined, which matches the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public IdiomDao idiomDao() {
    // Double-checked locking: the volatile read skips the lock once dao is set, and the second
    // check inside the lock stops two threads from each building an EntryDaoImpl. Every caller
    // gets the same instance.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new EntryDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
