/*
 * Declares the contract for one table: a subclass supplies the database handles and implements
 * insert, delete, update, single and list queries and count for its table, mapping each row to T.
 * The context is only stored and returned by getContext.
 */
package com.brivivia.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 数据表操作基类：一张表一个子类，读写其行对象T
 */
public abstract class BaseDbTableOperator<T> {

    private final Context context;

    public BaseDbTableOperator(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract SQLiteDatabase getReadableDatabase();

    public abstract SQLiteDatabase getWritableDatabase();

    public abstract long insert(T t);

    public abstract long delete(String selection, String[] selectionArgs);

    public abstract long update(ContentValues values, String selection, String[] selectionArgs);

    /**
     * Returns a single T for the selection, while the overloads below return lists with an
     * optional order and limit.
     */
    public abstract T query(String selection, String[] selectionArgs);

    public abstract List<T> query(String selection, String[] selectionArgs, String orderBy);

    public abstract List<T> query(String selection, String[] selectionArgs, String orderBy, int limit);

    public abstract int getCount(String selection, String[] selectionArgs);
}
