// Stands in for ActiveAndroid's entry point (com.michaelpardo:activeandroid, not served): opens
// the app's SQLite database, creates each model's table on first use, runs transactions and tells
// ModelLoaders when a table changed.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Set;

public final class ActiveAndroid {

    static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sCreatedTables = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sContext = context.getApplicationContext();
        sCreatedTables.clear();
        sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) was not called");
        }
        return sContext;
    }

    // No lock of ours around the database: a thread in a transaction must reach it while another
    // waits on SQLite's own lock (creating a table).
    static SQLiteDatabase getDatabase() {
        getContext();
        return sHelper.getWritableDatabase();
    }

    // No lock of ours either: a thread holding one while it waits for the connection deadlocks
    // with a thread in a transaction that needs the same table. CREATE TABLE IF NOT EXISTS may
    // run twice.
    static void ensureTable(TableInfo info) {
        if (!sCreatedTables.contains(info.getTableName())) {
            getDatabase().execSQL(info.createSql());
            sCreatedTables.add(info.getTableName());
        }
    }

    static void notifyChange(TableInfo info) {
        sContext.getContentResolver().notifyChange(info.getUri(), null);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
