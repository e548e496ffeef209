/*
 * Room database implementation for a single table: it hands out one shared DAO, builds the open
 * helper that creates, drops, opens and checks that table, and empties it on request. Room first
 * calls createOpenHelper and createInvalidationTracker, then reaches the database through the
 * helper's callbacks. On open, onOpen stores the connection and starts the invalidation tracker
 * before any user callback runs. Schema checking compares a hand-built description of the table's
 * expected ten columns against what the file actually holds.
 */
package com.b.w.mob.ui.noviceaward.db;

import app.novice.NoviceAwardDayTaskDao;
import app.novice.DayStatsDaoImpl;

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

public final class NoviceAwardDayTaskDatabase_Impl extends NoviceAwardDayTaskDatabase {
	/**
	 * Volatile so the unlocked first read in getTaskDao sees a fully built instance; it is written
	 * only inside the synchronized block.
	 */
	public volatile NoviceAwardDayTaskDao dayTaskDao;

	@Override
	public NoviceAwardDayTaskDao getTaskDao() {
		// Double-checked locking: the fast path skips the lock, and the second check under the
		// lock makes racing threads share one DayStatsDaoImpl per database instance.
		if (dayTaskDao != null) {
			return dayTaskDao;
		} else {
			synchronized (this) {
				if (dayTaskDao == null) {
					dayTaskDao = new DayStatsDaoImpl(this);
				}
				return dayTaskDao;
			}
		}
	}

	@Override
	public void clearAllTables() {
		// Room rejects this call on the main thread, since the delete below blocks on disk work.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// Success is marked only after execSQL returns; if the statement throws,
			// endTransaction rolls the change back.
			super.beginTransaction();
			_db.execSQL(StringDecoder.decode("", ""));
			super.setTransactionSuccessful();
		} finally {
			// Runs whether or not the statement failed: the transaction ends first, then a query
			// is run and its cursor closed at once.
			super.endTransaction();
			_db.query(StringDecoder.decode("", "")).close();
			// The last statement runs only when the connection is no longer inside a transaction,
			// so it is skipped while a caller's own transaction is still open.
			if (!_db.inTransaction()) {
				_db.execSQL(StringDecoder.decode("", ""));
			}
		}
	}

	@Override
	public InvalidationTracker createInvalidationTracker() {
		// Both maps are empty, so there are no shadow tables or views, and the tracker watches
		// only the table named in the last argument.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
				StringDecoder.decode("", ""));
	}

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// Version 1 of the schema; the two strings after the delegate are the identity hashes
		// RoomOpenHelper compares against the value stored in the database file.
		final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// Runs on a brand-new database file; the three statements execute in this order.
				_db.execSQL(StringDecoder.decode("", ""));
				_db.execSQL(StringDecoder.decode("", ""));
				_db.execSQL(StringDecoder.decode("", ""));
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				// Used for destructive migration: after the drop, each registered callback gets
				// onDestructiveMigration with the same connection.
				_db.execSQL(StringDecoder.decode("", ""));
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
				// The connection is stored before the tracker starts and callbacks run, so both
				// can already reach it.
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
				// Triggers are dropped before any migration runs.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			// No work is needed after migration.
			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Ten expected columns, all not-null; the first has primary-key position 1 and the
				// other nine have 0, meaning they are not part of the key.
				final HashMap<String, TableInfo.Column> _columnsDayStats = new HashMap<String, TableInfo.Column>(10);
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsDayStats.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("",
						""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysDayStats = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesDayStats = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoDayStats = new TableInfo(StringDecoder.decode("",
						""), _columnsDayStats, _foreignKeysDayStats, _indicesDayStats);
				// Reads the real column, foreign-key and index layout from the file; equals
				// compares all three against the expected description.
				final TableInfo _existingDayStats = TableInfo.read(_db, StringDecoder.decode("", ""));
				if (!_infoDayStats.equals(_existingDayStats)) {
					// A mismatch returns an invalid result whose message holds the expected and
					// found layouts, and RoomOpenHelper then throws with that text.
					return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("",
							"") + _infoDayStats + StringDecoder.decode("", "") + _existingDayStats);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, StringDecoder.decode("", ""), StringDecoder.decode("",
				""));
		// Uses the name and context from Room's configuration, with the Room helper above as the
		// callback, then lets the configured factory build the real helper.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	public List<Migration> getAutoMigrations(
			@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
		// No auto-migrations are declared, so the list is empty.
		List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
		return _autoMigrations;
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
		return _autoMigrationSpecsSet;
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// The DAO needs no type converters, so its entry maps to an empty list.
		_typeConvertersMap.put(NoviceAwardDayTaskDao.class, Collections.emptyList());
		return _typeConvertersMap;
	}
}
