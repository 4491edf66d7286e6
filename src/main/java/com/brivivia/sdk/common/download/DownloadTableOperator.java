/*
 * Maps DownloadFile objects to rows of the Download SQLite table and back, on top of the
 * framework's base table operator. Writes go through insert, update and delete, and each one
 * notifies the optional observer with a fixed change code after the database call. Query helpers
 * build selections on key, _id, classid, state and isDelete, with state 5 as the finished value
 * and isDelete 0 as not deleted; the markDeleted methods set isDelete to 1 instead of removing
 * rows. cursorToList is the single row-to-object converter and closes the cursor it gets. A lazily
 * created singleton uses the SDK's application context and DownloadDbHelper for database access.
 */
package com.brivivia.sdk.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbTableOperator;
import com.brivivia.framework.db.IContentObserver;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.sdk.common.core.BtgoSdk;

import java.util.ArrayList;
import java.util.List;

public class DownloadTableOperator extends BaseDbTableOperator<DownloadFile> {

    public static DownloadTableOperator instance;

    /**
     * Synchronized so concurrent first calls create only one instance; later calls return the
     * cached one.
     */
    public static synchronized DownloadTableOperator getInstance() {
        if (instance == null) {
            instance = new DownloadTableOperator(BtgoSdk.getAppContext());
        }
        return instance;
    }

    public DownloadTableOperator(Context context) {
        super(context);
    }

    /**
     * Optional; when set, it is told of each insert (code 16, with the inserted object), update
     * (code 17) and delete (code 18), the last two with null. When it is null, notification is
     * skipped.
     */
    public IContentObserver<DownloadFile> observer;

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Both accessors go through DownloadDbHelper.getInstance on every call, so the database
        // comes from that helper rather than being held here.
        return DownloadDbHelper.getInstance(getContext()).getReadableDatabase();
    }


    @Override
    public SQLiteDatabase getWritableDatabase() {
        return DownloadDbHelper.getInstance(getContext()).getWritableDatabase();
    }

    @Override
    public long insert(DownloadFile download) {
        // Every column except _id is written, so SQLite assigns the row id, which is returned; key
        // is written here but not by the update methods.
        ContentValues values = new ContentValues();
        values.put(L.resUrl, download.getResUrl());
        values.put(L.filePath, download.getFilePath());
        values.put(L.fileName, download.getFileName());
        values.put(L.fileSize, download.getFileSize());
        values.put(L.mimeType, download.getMimeType());
        values.put(L.haveRead, download.getHaveRead());
        values.put(L.state, download.getState());
        values.put(L.key, download.getKey());
        values.put(L.classId, download.getClassId());
        values.put(L.isDelete, download.isDelete());
        // createAt comes from the file's statistics object, so getStatis must not return null
        // here.
        values.put(L.createAt, download.getStatis().getCreateTime());
        values.put(L.ext1, download.getExt1());
        values.put(L.ext2, download.getExt2());
        values.put(L.ext3, download.getExt3());
        values.put(L.ext4, download.getExt4());
        values.put(L.ext5, download.getExt5());
        values.put(L.ext6, download.getExt6());
        values.put(L.ext7, download.getExt7());
        values.put(L.ext8, download.getExt8());
        values.put(L.ext9, download.getExt9());
        values.put(L.ext10, download.getExt10());
        values.put(L.ext11, download.getExt11());
        values.put(L.ext12, download.getExt12());
        values.put(L.ext13, download.getExt13());
        values.put(L.ext14, download.getExt14());
        values.put(L.ext15, download.getExt15());
        values.put(L.ext16, download.getExt16());
        // SQLiteDatabase.insert returns -1 on failure; the observer is still notified with code 16
        // in that case.
        long id = getWritableDatabase().insert(TABLE_NAME_T, null, values);
        if (observer != null) {
            observer.onChange(download, 16);
        }
        return id;
    }


    public DownloadFile queryByKey(String key) {
        // Returns the first matching row, or null when nothing matches or the query threw.
        return query(L.key + " = ? ", new String[]{key});
    }


    public DownloadFile queryById(long id) {
        return query(L._id + " = ? ", new String[]{String.valueOf(id)});
    }


    public List<DownloadFile> queryUnfinishedByClassId(int classId) {
        // Values are concatenated into the SQL text; for classId 3 the selection reads state != 5
        // AND classid = 3 AND isDelete = 0, with no ordering.
        return query(L.state + " != " + 5 + " AND " + L.classId + " = " + classId + " AND " + L.isDelete + " = " + 0, null, null);
    }


    public List<DownloadFile> queryCompletedByClassId(int classId) {
        // Same filter as the unfinished query but with state = 5 and values bound as arguments;
        // classId 3 gives arguments 5, 3 and 0.
        return query(L.state + " = ? AND " + L.classId + " = ? AND " + L.isDelete + " = ? ", new String[]{String.valueOf(5), String.valueOf(classId), String.valueOf(0)}, null);
    }

    public int countUnfinishedByClassId(int classId) {
        // Counts the same rows that queryUnfinishedByClassId returns.
        return getCount(L.state + " != " + 5 + " AND " + L.classId + " = " + classId + " AND " + L.isDelete + " = " + 0, null);
    }


    public int countCompletedByClassId(int classId) {
        return getCount(L.state + " = ? AND " + L.classId + " = ? AND " + L.isDelete + " = ? ", new String[]{String.valueOf(5), String.valueOf(classId), String.valueOf(0)});
    }


    /**
     * Only a row in state 5 is marked; if the key's row is in any other state it is left untouched
     * and 0 is returned.
     */
    public long markDeletedByKey(String key) {
        String[] where = new String[]{String.valueOf(5), key};
        ContentValues values = new ContentValues();
        values.put(L.isDelete, 1);
        return update(values, L.state + " = ? AND " + L.key + " = ? ", where);
    }

    /**
     * 将指定分类下状态为5的记录标记为已删除
     */
    public long markDeletedByClassId(int classId) {
        String[] where = new String[]{String.valueOf(5), String.valueOf(classId)};
        ContentValues values = new ContentValues();
        values.put(L.isDelete, 1);
        return update(values, L.state + " = ? AND " + L.classId + " = ? ", where);
    }

    /**
     * 根据key删除下载记录
     */
    public long deleteByKey(String key) {
        // Removes the row whatever its state or isDelete value; the observer gets code 18.
        return delete(L.key + " = ? ", new String[]{key});
    }

    /**
     * 根据id删除下载记录
     */
    public long deleteById(long id) {
        return delete(L._id + " = ? ", new String[]{String.valueOf(id)});
    }

    public long deleteFinishedByClassId(int classId) {
        // Removes finished rows of the class whether or not they were already marked deleted.
        return delete(L.state + " = ? AND " + L.classId + " = ? ", new String[]{String.valueOf(5), String.valueOf(classId)});
    }


    @Override
    public int getCount(String selection, String[] selectionArgs) {
        // count(*) is passed as a column expression, so the cursor has one row with a single
        // integer column.
        String sql = " count(*) ";
        String[] columns = new String[]{sql};
        Cursor cursor = getReadableDatabase().query(TABLE_NAME_T, columns, selection, selectionArgs, null, null, L._id);
        int retsul = 0;
        // Returns 0 when the cursor is null or has no row.
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                retsul = cursor.getInt(0);
            }
            cursor.close();
        }
        return retsul;
    }

    @Override
    public long delete(String selection, String[] selectionArgs) {
        // Returns the number of rows removed; the observer is notified even when that number is 0.
        long retsul = getWritableDatabase().delete(TABLE_NAME_T, selection, selectionArgs);
        if (observer != null) {
            observer.onChange(null, 18);
        }
        return retsul;
    }

    @Override
    public long update(ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed, and notifies the observer with code 17 even when no
        // row matched.
        long retsul = getWritableDatabase().update(TABLE_NAME_T, values, selection, selectionArgs);
        if (observer != null) {
            observer.onChange(null, 17);
        }
        return retsul;
    }

    /**
     * Rewrites every column except key and _id for the row with this key, so the stored key cannot
     * change through this method.
     */
    public long updateByKey(DownloadFile download, String key) {
        String[] where = new String[]{key};
        ContentValues values = new ContentValues();
        values.put(L.resUrl, download.getResUrl());
        values.put(L.filePath, download.getFilePath());
        values.put(L.fileName, download.getFileName());
        values.put(L.fileSize, download.getFileSize());
        values.put(L.mimeType, download.getMimeType());
        values.put(L.haveRead, download.getHaveRead());
        values.put(L.state, download.getState());
        values.put(L.classId, download.getClassId());
        values.put(L.isDelete, download.isDelete());
        values.put(L.createAt, download.getStatis().getCreateTime());
        values.put(L.ext1, download.getExt1());
        values.put(L.ext2, download.getExt2());
        values.put(L.ext3, download.getExt3());
        values.put(L.ext4, download.getExt4());
        values.put(L.ext5, download.getExt5());
        values.put(L.ext6, download.getExt6());
        values.put(L.ext7, download.getExt7());
        values.put(L.ext8, download.getExt8());
        values.put(L.ext9, download.getExt9());
        values.put(L.ext10, download.getExt10());
        values.put(L.ext11, download.getExt11());
        values.put(L.ext12, download.getExt12());
        values.put(L.ext13, download.getExt13());
        values.put(L.ext14, download.getExt14());
        values.put(L.ext15, download.getExt15());
        values.put(L.ext16, download.getExt16());
        return update(values, L.key + " = ? ", where);
    }

    /**
     * Same column set as updateByKey but matched by _id; key is not rewritten here either.
     */
    public long updateById(DownloadFile download, long id) {
        String[] where = new String[]{String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put(L.resUrl, download.getResUrl());
        values.put(L.filePath, download.getFilePath());
        values.put(L.fileName, download.getFileName());
        values.put(L.fileSize, download.getFileSize());
        values.put(L.mimeType, download.getMimeType());
        values.put(L.haveRead, download.getHaveRead());
        values.put(L.state, download.getState());
        values.put(L.classId, download.getClassId());
        values.put(L.isDelete, download.isDelete());
        values.put(L.createAt, download.getStatis().getCreateTime());
        values.put(L.ext1, download.getExt1());
        values.put(L.ext2, download.getExt2());
        values.put(L.ext3, download.getExt3());
        values.put(L.ext4, download.getExt4());
        values.put(L.ext5, download.getExt5());
        values.put(L.ext6, download.getExt6());
        values.put(L.ext7, download.getExt7());
        values.put(L.ext8, download.getExt8());
        values.put(L.ext9, download.getExt9());
        values.put(L.ext10, download.getExt10());
        values.put(L.ext11, download.getExt11());
        values.put(L.ext12, download.getExt12());
        values.put(L.ext13, download.getExt13());
        values.put(L.ext14, download.getExt14());
        values.put(L.ext15, download.getExt15());
        values.put(L.ext16, download.getExt16());
        return update(values, L._id + " = ? ", where);
    }

    /**
     * Partial update of ext9 only; cursorToList reads ext9 back as a string, so an int 7 stored
     * here comes back as "7".
     */
    public long updateExt9ByKey(String key, int ext9) {
        String[] where = new String[]{key};
        ContentValues values = new ContentValues();
        values.put(L.ext9, ext9);
        return update(values, L.key + " = ? ", where);
    }

    public long updateExt8ById(long id, long ext8) {
        String[] where = new String[]{String.valueOf(id)};
        ContentValues values = new ContentValues();
        // ext8 is stored as its decimal string; 1024 becomes "1024".
        values.put(L.ext8, String.valueOf(ext8));
        return update(values, L._id + " = ? ", where);
    }


    @Override
    public List<DownloadFile> query(String selection, String[] selectionArgs, String orderBy) {
        List<DownloadFile> Download;
        // Any exception, including a missing column inside cursorToList, makes the result null,
        // and a null cursor also gives null, so callers see null for both.
        try {
            Cursor cursor = getReadableDatabase().query(TABLE_NAME_T, null, selection, selectionArgs, null, null, orderBy);
            Download = cursorToList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            Download = null;
        }
        return Download;
    }

    @Override
    public DownloadFile query(String selection, String[] selectionArgs) {
        List<DownloadFile> Download = query(selection, selectionArgs, null);
        // Picks the first row in database order, since no orderBy is given.
        return Download != null && Download.size() > 0 ? Download.get(0) : null;
    }

    @Override
    public List<DownloadFile> query(String selection, String[] selectionArgs, String orderBy, int limit) {
        // Unlike the three-argument query, exceptions here are not caught and reach the caller.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME_T, null, selection, selectionArgs, null, null, orderBy, String.valueOf(limit));
        return cursorToList(cursor);
    }

    public static List<DownloadFile> cursorToList(Cursor cursor) {
        if (cursor != null) {
            // Sized from getCount; for an empty cursor moveToFirst fails, isAfterLast is true and
            // an empty list is returned.
            List<DownloadFile> DownloadList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownloadFile download = new DownloadFile();
                // getColumnIndexOrThrow throws when a column is missing from the result, which the
                // catching query turns into null.
                download.setId(cursor.getLong(cursor.getColumnIndexOrThrow(L._id)));
                download.setResUrl(cursor.getString(cursor.getColumnIndexOrThrow(L.resUrl)));
                download.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(L.filePath)));
                download.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(L.fileName)));
                download.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow(L.fileSize)));
                download.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow(L.haveRead)));
                download.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(L.mimeType)));
                download.setState(cursor.getInt(cursor.getColumnIndexOrThrow(L.state)));
                download.setKey(cursor.getString(cursor.getColumnIndexOrThrow(L.key)));
                download.setClassId(cursor.getInt(cursor.getColumnIndexOrThrow(L.classId)));
                // isDelete is read as an int, matching the 0 and 1 values used by the queries and
                // the mark methods.
                download.setDelete(cursor.getInt(cursor.getColumnIndexOrThrow(L.isDelete)));
                download.getStatis().setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(L.createAt)));
                download.setExt1(cursor.getString(cursor.getColumnIndexOrThrow(L.ext1)));
                download.setExt2(cursor.getString(cursor.getColumnIndexOrThrow(L.ext2)));
                download.setExt3(cursor.getString(cursor.getColumnIndexOrThrow(L.ext3)));
                download.setExt4(cursor.getString(cursor.getColumnIndexOrThrow(L.ext4)));
                download.setExt5(cursor.getString(cursor.getColumnIndexOrThrow(L.ext5)));
                download.setExt6(cursor.getString(cursor.getColumnIndexOrThrow(L.ext6)));
                download.setExt7(cursor.getString(cursor.getColumnIndexOrThrow(L.ext7)));
                download.setExt8(cursor.getString(cursor.getColumnIndexOrThrow(L.ext8)));
                download.setExt9(cursor.getString(cursor.getColumnIndexOrThrow(L.ext9)));
                download.setExt10(cursor.getString(cursor.getColumnIndexOrThrow(L.ext10)));
                download.setExt11(cursor.getString(cursor.getColumnIndexOrThrow(L.ext11)));
                download.setExt12(cursor.getString(cursor.getColumnIndexOrThrow(L.ext12)));
                download.setExt13(cursor.getString(cursor.getColumnIndexOrThrow(L.ext13)));
                download.setExt14(cursor.getString(cursor.getColumnIndexOrThrow(L.ext14)));
                download.setExt15(cursor.getString(cursor.getColumnIndexOrThrow(L.ext15)));
                download.setExt16(cursor.getString(cursor.getColumnIndexOrThrow(L.ext16)));
                DownloadList.add(download);
                cursor.moveToNext();
            }
            // The cursor is closed here, so callers must not use it after passing it in.
            cursor.close();
            return DownloadList;
        }
        return null;
    }

    /**
     * Table name used by every statement in this class.
     */
    private static final String TABLE_NAME_T = "Download";

    /**
     * Column names of the Download table; classId maps to the lower-case classid column.
     */
    public static class L {
        public static final String _id = "_id";
        public static final String resUrl = "resUrl";
        public static final String filePath = "filePath";
        public static final String fileName = "fileName";
        public static final String fileSize = "fileSize";
        public static final String mimeType = "mimeType";
        public static final String haveRead = "haveRead";
        public static final String state = "state";
        public static final String key = "key";
        public static final String classId = "classid";
        public static final String isDelete = "isDelete";
        public static final String createAt = "createAt";

        /**
         * Sixteen generic extension columns, each read back by cursorToList as a string.
         */
        public static final String ext1 = "ext1";
        public static final String ext2 = "ext2";
        public static final String ext3 = "ext3";
        public static final String ext4 = "ext4";
        public static final String ext5 = "ext5";
        public static final String ext6 = "ext6";
        public static final String ext7 = "ext7";
        public static final String ext8 = "ext8";
        public static final String ext9 = "ext9";
        public static final String ext10 = "ext10";
        public static final String ext11 = "ext11";
        public static final String ext12 = "ext12";
        public static final String ext13 = "ext13";
        public static final String ext14 = "ext14";
        public static final String ext15 = "ext15";
        public static final String ext16 = "ext16";
    }
}
