/*
 * Room database implementation that hands out one lazily built WordDao and builds the SQLite open
 * helper whose delegate creates, drops, opens and checks the schema at version 1. RoomOpenHelper
 * drives the delegate: it calls createAllTables and onCreate for a new file, validates the schema
 * on upgrade or open, and calls onOpen once the connection is ready. onOpen stores the connection
 * in mDatabase and starts the invalidation tracker before any mCallbacks run. The creation, drop
 * and open hooks pass the same connection to every registered callback in list order.
 */
package com.b.w.mobile.ui.crossword.db;

import app.data.dao.WordDao;
import app.data.dao.NameDaoImpl;

import strings.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

public final class WordDatabase_Impl extends WordDatabase {
    /**
     * Volatile so a DAO published inside the lock is seen fully built by threads that read it
     * without locking.
     */
    public volatile WordDao wordDao;

    @Override // com.b.w.mobile.ui.crossword.db.WordDatabase
    public WordDao wordDao() {
        WordDao r0;
        // The fast path skips locking once the DAO exists; the second check inside the lock stops
        // two threads that both saw null from building two instances.
        if (this.wordDao != null) {
            return this.wordDao;
        }
        synchronized (this) {
            if (this.wordDao == null) {
                this.wordDao = new NameDaoImpl(this);
            }
            r0 = this.wordDao;
        }
        return r0;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, so this blocking cleanup must run on a background
        // thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // If this statement throws, setTransactionSuccessful is skipped and endTransaction in
            // the finally block rolls the work back.
            writableDatabase.execSQL(StringDecoder.text("", ""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction has ended; the cursor is closed at once because only the
            // side effect of the query is used.
            writableDatabase.query(StringDecoder.text("", "")).close();
            // The last statement is skipped while an outer transaction is still open on this
            // connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.text("", ""));
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Both maps are empty, so no shadow tables or views are linked to the tracked table names.
        return new InvalidationTracker(this, hashMap, hashMap2, StringDecoder.text("", ""));
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) sets the schema version to 1; the two trailing strings are the identity
        // hashes RoomOpenHelper compares with those stored in the database file.
        SupportSQLiteOpenHelper create = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL(StringDecoder.text("", ""));
                supportSQLiteDatabase.execSQL(StringDecoder.text("", ""));
                supportSQLiteDatabase.execSQL(StringDecoder.text("", ""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL(StringDecoder.text("", ""));
                // mCallbacks can be null when no callbacks were registered, so each hook checks
                // before looping.
                if (WordDatabase_Impl.this.mCallbacks != null) {
                    int size = WordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WordDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (WordDatabase_Impl.this.mCallbacks != null) {
                    int size = WordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WordDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase must be set before the invalidation tracker starts, because the
                // tracker works through that connection.
                WordDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                WordDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (WordDatabase_Impl.this.mCallbacks != null) {
                    int size = WordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) WordDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before migrating, so that migration steps
                // do not fire them.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(2);
                // The six arguments are column name, declared type, not-null, primary key
                // position, default value and origin; position 1 marks this column as the primary
                // key.
                hashMap.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), true, 1, null, 1));
                // Position 0 means this column is not part of the primary key.
                hashMap.put(StringDecoder.text("", ""), new TableInfo.Column(StringDecoder.text("", ""), StringDecoder.text("", ""), true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo(StringDecoder.text("", ""), hashMap, hashSet, hashSet2);
                // Reads the live table definition from the database so it can be compared with the
                // expected one built above.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, StringDecoder.text("", ""));
                if (!tableInfo.equals(read)) {
                    // On a mismatch the message joins the expected and found TableInfo text, and
                    // RoomOpenHelper rejects the schema.
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.text("", "") + tableInfo + StringDecoder.text("", "") + read);
                }
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, StringDecoder.text("", ""), StringDecoder.text("", ""))).build());
        return create;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations exist, so this returns an empty list whatever specs are passed in.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO to an empty list, meaning WordDao needs no type converters.
        hashMap.put(WordDao.class, Collections.emptyList());
        return hashMap;
    }
}
