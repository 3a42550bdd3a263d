// Stands in for ActiveAndroid's entry point (com.michaelpardo:activeandroid, not served): opens
// the app's SQLite database, creates each model's table on first use, runs transactions and tells
// ModelLoaders when a table changed.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sCreatedTables = new HashSet<>();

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

    static synchronized SQLiteDatabase getDatabase() {
        getContext();
        return sHelper.getWritableDatabase();
    }

    static synchronized void ensureTable(TableInfo info) {
        if (sCreatedTables.add(info.getTableName())) {
            getDatabase().execSQL(info.createSql());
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
