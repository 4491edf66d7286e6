/*
 * Opens download.db through one shared helper and creates the single Download table at schema
 * version 1.
 */
package com.brivivia.sdk.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbHelper;

public class DownloadDbHelper extends BaseDbHelper {
    /**
     * Created once with the context of the first caller and reused for every later context.
     */
    public static DownloadDbHelper instance;

    public final String databaseName = "download.db";
    public final int databaseVersion = 1;

    public static synchronized DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    public DownloadDbHelper(Context context) {
        super(context);
    }

    @Override
    public String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public void onDatabaseCreate(SQLiteDatabase db) {
        // Besides the fixed columns, ext1 to ext16 are free text columns; IF NOT EXISTS leaves an
        // existing table as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "Download (" +
                "_id INTEGER PRIMARY KEY," +
                "key TEXT," +
                "resUrl TEXT," +
                "filePath TEXT," +
                "fileName TEXT," +
                "fileSize INTEGER," +
                "haveRead INTEGER," +
                "mimeType TEXT," +
                "state INTEGER," +
                "classid INTEGER," +
                "isDelete INTEGER," +
                "ext1 TEXT," +
                "ext2 TEXT," +
                "ext3 TEXT," +
                "ext4 TEXT," +
                "ext5 TEXT," +
                "ext6 TEXT," +
                "ext7 TEXT," +
                "ext8 TEXT," +
                "ext9 TEXT," +
                "ext10 TEXT," +
                "ext11 TEXT," +
                "ext12 TEXT," +
                "ext13 TEXT," +
                "ext14 TEXT," +
                "ext15 TEXT," +
                "ext16 TEXT," +
                "createAt INTEGER," +
                "modifiedAt INTEGER" +
                ");");
    }

    @Override
    public int getDatabaseVersion() {
        return this.databaseVersion;
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 不需要处理
    }
}
