// Stands in for ActiveAndroid's From (com.michaelpardo:activeandroid, not served): the WHERE (with
// ? arguments), ORDER BY and LIMIT of a query on one model's table, run on SQLite.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private String mWhere;
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArguments.clear();
        for (Object arg : args) {
            mArguments.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(mLimit);
    }

    /** The first row of the query, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        TableInfo info = TableInfo.get(mType);
        Cursor cursor = info.rawQuery(sql("SELECT COUNT(*) FROM", info, null), arguments());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private <T extends Model> List<T> query(String limit) {
        TableInfo info = TableInfo.get(mType);
        List<T> rows = new ArrayList<>();
        Cursor cursor = info.rawQuery(sql("SELECT * FROM", info, limit), arguments());
        try {
            while (cursor.moveToNext()) {
                // Every row becomes a new instance here, while ActiveAndroid returns the instance
                // it already holds in its cache for that id when there is one.
                rows.add(info.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String sql(String head, TableInfo info, String limit) {
        StringBuilder sql = new StringBuilder(head).append(" \"").append(info.getTableName()).append('"');
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private String[] arguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = TableInfo.toSqlValue(mArguments.get(i));
            args[i] = value == null ? null : value.toString();
        }
        return args;
    }
}
