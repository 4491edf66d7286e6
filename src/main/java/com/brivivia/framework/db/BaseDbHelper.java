/*
 * Builds one SQLiteOpenHelper lazily from the database name, the version and the create and
 * upgrade callbacks that a subclass supplies, then hands out readable or writable databases
 * through it. The first call to getReadableDatabase or getWritableDatabase creates the helper.
 * Later calls reuse it, so the name and the version are read only once.
 */
package com.brivivia.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类：子类给出库名、版本以及建表/升级逻辑，本类据此打开数据库
 */
public abstract class BaseDbHelper {

    private final Context context;
    private SQLiteOpenHelper openHelper;

    public BaseDbHelper(Context context) {
        // Keeps the application context when there is one, so a long-lived helper does not hold on
        // to an Activity; it falls back to the given context when getApplicationContext returns
        // null.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract void onDatabaseCreate(SQLiteDatabase db);

    public abstract void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getReadableDatabase() {
        return getOpenHelper().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return getOpenHelper().getWritableDatabase();
    }

    /**
     * Opened on first use rather than in the constructor, because a subclass's name and version
     * fields are set only after this constructor returns.
     */
    private synchronized SQLiteOpenHelper getOpenHelper() {
        if (openHelper == null) {
            // The null factory means the default cursor factory; SQLiteOpenHelper calls onCreate
            // when the database file is missing and onUpgrade when the stored version is lower
            // than getDatabaseVersion.
            openHelper = new SQLiteOpenHelper(context, getDatabaseName(), null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    onDatabaseCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onDatabaseUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        return openHelper;
    }
}
