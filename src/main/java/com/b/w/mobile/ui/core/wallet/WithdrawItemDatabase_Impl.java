/*
 * Backs the WithdrawItem table with Room. The open helper creates, validates and drops the single
 * table, and the invalidation tracker watches it. withdrawItemDao hands out one PageDaoImpl bound
 * to this database. COLUMNS drives schema validation, so it must stay in step with the CREATE
 * TABLE statement. clearAllTables empties the table and compacts the file.
 */
package com.b.w.mobile.ui.core.wallet;

import app.reward2.PageDao;
import app.reward2.PageDaoImpl;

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

/** Room's implementation of WithdrawItemDatabase, in the form of the Room 2.6 generated code; one table, WithdrawItem. */
public final class WithdrawItemDatabase_Impl extends WithdrawItemDatabase {
	private static final String TABLE = "WithdrawItem";
	/**
	 * Each entry is a column name and SQL type, in table order. Validation treats entry 0 as the
	 * primary key and only flag as nullable. For example, {"id","INTEGER"} becomes a NOT NULL
	 * column at key position 1.
	 */
	private static final String[][] COLUMNS = {{"id", "INTEGER"}, {"coin", "INTEGER"}, {"amount", "INTEGER"},
			{"flag", "TEXT"}, {"step", "INTEGER"}, {"needCount", "INTEGER"}, {"enabled", "INTEGER"},
			{"hidden", "INTEGER"}, {"pinned", "INTEGER"}, {"done", "INTEGER"}};

	/**
	 * Volatile, so a DAO built under the lock is seen fully built by threads that read it without
	 * the lock.
	 */
	public volatile PageDao pageDao;

	@Override
	public PageDao withdrawItemDao() {
		if (pageDao != null) {
			return pageDao;
		} else {
			synchronized (this) {
				// This second check inside the lock means two threads that both saw null still
				// build only one PageDaoImpl.
				if (pageDao == null) {
					pageDao = new PageDaoImpl(this);
				}
				return pageDao;
			}
		}
	}

	@Override
	public void clearAllTables() {
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		// The DELETE runs inside Room's transaction, and endTransaction in finally runs even if it
		// throws, so the transaction is not left open.
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `WithdrawItem`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// A full WAL checkpoint writes pending pages into the main file. VACUUM then shrinks
			// the file, but only when no outer transaction is open, since SQLite rejects VACUUM
			// inside one.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public InvalidationTracker createInvalidationTracker() {
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		// Only WithdrawItem is tracked; there are no shadow tables or views to map.
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE);
	}

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("CREATE TABLE IF NOT EXISTS `WithdrawItem` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
						+ "`coin` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `flag` TEXT, `step` INTEGER NOT NULL, "
						+ "`needCount` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, "
						+ "`pinned` INTEGER NOT NULL, `done` INTEGER NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Stores the identity hash that later opens compare against the hash passed at the
				// end of this constructor.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {"withdraw_item_1"});
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `WithdrawItem`");
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// The database and tracker are set before the callbacks run, so a callback's
				// onOpen can already query.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(COLUMNS.length);
				for (int _i = 0; _i < COLUMNS.length; _i++) {
					final String _name = COLUMNS[_i][0];
					_columns.put(_name, new TableInfo.Column(_name, COLUMNS[_i][1], !_name.equals("flag"), _i == 0 ? 1 : 0,
							null, TableInfo.CREATED_FROM_ENTITY));
				}
				final TableInfo _info = new TableInfo(TABLE, _columns, new HashSet<TableInfo.ForeignKey>(0),
						new HashSet<TableInfo.Index>(0));
				final TableInfo _existing = TableInfo.read(_db, TABLE);
				if (!_info.equals(_existing)) {
					return new RoomOpenHelper.ValidationResult(false, "WithdrawItem(app.reward2.WithdrawItem).\n Expected:\n"
							+ _info + "\n Found:\n" + _existing);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "withdraw_item_1", "withdraw_item_1");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	public List<Migration> getAutoMigrations(
			@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
		return Arrays.asList(new Migration[0]);
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		return new HashSet<Class<? extends AutoMigrationSpec>>();
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// Declares the converters PageDaoImpl needs, so Room can check they were supplied when the
		// database was built.
		_typeConvertersMap.put(PageDao.class, PageDaoImpl.getRequiredConverters());
		return _typeConvertersMap;
	}
}
