/*
 * Room database implementation that builds its SQLite open helper, validates the stored schema and
 * hands out a single lazily created DAO. When the helper opens the file, the anonymous delegate
 * creates tables on first use, drops them on a destructive migration, checks the one expected
 * table on each open, and records the opened connection. The registered callback list mCallbacks
 * is shared: the delegate notifies it on create, open and destructive migration, and the static
 * accessors below all expose the same list. getQADao may be called from any thread.
 */
package com.b.w.mobile.ui.qa.db;

import dao.LoginCallback;
import app.qa.data.QuestionAnswerDao;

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

public final class QADatabase_Impl extends QADatabase {
    /**
     * Volatile so the unlocked read in getQADao sees a fully constructed instance published by
     * another thread.
     */
    public volatile QuestionAnswerDao daoInstance;
    /**
     * This and the other list accessors all return the same mCallbacks reference, so changes
     * through one are visible through all.
     */
    public static List getDropCallbacks(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getDropCallbackList(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getOpenCallbackItems(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getDropCallbackItems(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getCreateCallbacks(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getCreateCallbackList(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getCreateCallbackItems(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    /**
     * Stores the connection into mDatabase and returns the argument unchanged, so callers can
     * chain the assignment.
     */
    public static SupportSQLiteDatabase setDatabase(QADatabase_Impl obj, SupportSQLiteDatabase supportSQLiteDatabase) {
        obj.mDatabase = supportSQLiteDatabase;
        return supportSQLiteDatabase;
    }
    public static void initInvalidationTracker(QADatabase_Impl obj, SupportSQLiteDatabase supportSQLiteDatabase) {
        obj.internalInitInvalidationTracker(supportSQLiteDatabase);
    }
    public static List getOpenCallbacks(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }
    public static List getOpenCallbackList(QADatabase_Impl obj) {
        return obj.mCallbacks;
    }

    @Override // com.b.w.mobile.ui.qa.db.QADatabase
    public QuestionAnswerDao getQADao() {
        QuestionAnswerDao questionAnswerDao;
        // Fast path with no lock once the DAO exists; double-checked locking keeps creation to one
        // instance even when threads race.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new LoginCallback(this);
            }
            questionAnswerDao = this.daoInstance;
        }
        return questionAnswerDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws if called on the main thread, because the clearing work below blocks on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The clearing statement runs in a transaction so it is all-or-nothing; without
            // setTransactionSuccessful the endTransaction call would roll it back.
            super.beginTransaction();
            writableDatabase.execSQL(StringDecoder.get("", ""));
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends in finally, so a failing statement still releases the
            // connection before the follow-up steps run.
            super.endTransaction();
            // The cursor is closed straight away; only the side effect of running the query
            // matters.
            writableDatabase.query(StringDecoder.get("", "")).close();
            // Runs only when no transaction is still open, such as when this call was nested in an
            // outer transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.get("", ""));
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no shadow-table or view mappings, so the tracker watches only the
        // table name passed last.
        Map<String, String> hashMap = new HashMap<>(0);
        Map<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, StringDecoder.get("", ""));
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 1 is passed to the delegate; the two trailing strings are the identity and
        // legacy schema hashes RoomOpenHelper compares with those stored in the file.
        SupportSQLiteOpenHelper.Configuration _configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            // from class: com.b.w.mobile.ui.qa.db.QADatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Three statements build the schema on a fresh file; RoomOpenHelper runs them only
                // when the database is first created.
                supportSQLiteDatabase.execSQL(StringDecoder.get("", ""));
                supportSQLiteDatabase.execSQL(StringDecoder.get("", ""));
                supportSQLiteDatabase.execSQL(StringDecoder.get("", ""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The table is dropped before callbacks run, so each onDestructiveMigration sees
                // the emptied database.
                supportSQLiteDatabase.execSQL(StringDecoder.get("", ""));
                // mCallbacks may be null when no callbacks were registered, so each notification
                // loop checks first.
                if (QADatabase_Impl.this.mCallbacks != null) {
                    int size = QADatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) QADatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes FTS sync triggers before migrating so they do not fire against tables
                // being changed.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (QADatabase_Impl.this.mCallbacks != null) {
                    int size = QADatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) QADatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase and the invalidation tracker are set before callbacks run, so an
                // onOpen callback can already query and observe changes.
                QADatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                QADatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (QADatabase_Impl.this.mCallbacks != null) {
                    int size = QADatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) QADatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected layout: four non-null columns, where position 1 marks the first as the
                // primary key and 0 marks the rest as non-key.
                HashMap hashMap = new HashMap(4);
                hashMap.put(StringDecoder.get("", ""), new TableInfo.Column(StringDecoder.get("", ""), StringDecoder.get("", ""), true, 1, null, 1));
                hashMap.put(StringDecoder.get("", ""), new TableInfo.Column(StringDecoder.get("", ""), StringDecoder.get("", ""), true, 0, null, 1));
                hashMap.put(StringDecoder.get("", ""), new TableInfo.Column(StringDecoder.get("", ""), StringDecoder.get("", ""), true, 0, null, 1));
                hashMap.put(StringDecoder.get("", ""), new TableInfo.Column(StringDecoder.get("", ""), StringDecoder.get("", ""), true, 0, null, 1));
                // Empty foreign-key and index sets mean the on-disk table must have none for the
                // equality check to pass.
                TableInfo tableInfo = new TableInfo(StringDecoder.get("", ""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, StringDecoder.get("", ""));
                // Any difference in columns, types, nullability or keys yields an invalid result
                // whose message joins the expected and the found description.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.get("", "") + tableInfo + StringDecoder.get("", "") + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.get("", ""), StringDecoder.get("", ""))).build();
        // The configured factory builds the actual helper, so the SQLite backend can be swapped in
        // DatabaseConfiguration.
        SupportSQLiteOpenHelper create = databaseConfiguration.sqliteOpenHelperFactory.create(_configuration);
        return create;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations; schema changes rely on migrations supplied through the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO class maps to an empty list, so it needs no type converters.
        hashMap.put(QuestionAnswerDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
}
