// Stands in for ActiveAndroid's Model (com.michaelpardo:activeandroid, not served): a row of the
// SQLite table named by the subclass's @Table, its @Column fields being the columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it when it was loaded or saved before. Returns its id. */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = db.insertOrThrow("\"" + info.getTableName() + "\"", null, values);
        } else {
            int rows = db.update("\"" + info.getTableName() + "\"", values,
                    "\"" + info.getIdName() + "\" = ?", new String[]{mId.toString()});
            if (rows == 0) {
                values.put(info.getIdName(), mId);
                db.insertOrThrow("\"" + info.getTableName() + "\"", null, values);
            }
        }
        ActiveAndroid.notifyChange(info);
        return mId;
    }

    public final void delete() {
        TableInfo info = TableInfo.get(getClass());
        ActiveAndroid.getDatabase().delete("\"" + info.getTableName() + "\"",
                "\"" + info.getIdName() + "\" = ?", new String[]{String.valueOf(mId)});
        ActiveAndroid.notifyChange(info);
    }

    static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.get(type);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM \"" + info.getTableName()
                + "\" WHERE \"" + info.getIdName() + "\" = ?", new String[]{String.valueOf(id)});
        try {
            return cursor.moveToFirst() ? info.<T>fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Two models are equal when they are the same stored row. */
    @Override
    public boolean equals(Object obj) {
        if (mId != null && obj instanceof Model && obj.getClass() == getClass()) {
            return mId.equals(((Model) obj).mId);
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId != null ? getClass().hashCode() * 31 + mId.hashCode() : super.hashCode();
    }
}
