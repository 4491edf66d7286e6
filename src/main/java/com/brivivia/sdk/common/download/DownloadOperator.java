/*
 * Connects the framework's download persistence interface to the DownloadTableOperator singleton.
 * Each method hands the call to the table operator, and the boolean results are true only when at
 * least one row was affected.
 */
package com.brivivia.sdk.common.download;

import android.content.ContentValues;
import android.content.Context;

import com.brivivia.framework.download.core.DefaultOperator;
import com.brivivia.framework.download.core.DownloadFile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadOperator extends DefaultOperator {

    public DownloadTableOperator tableOperator;
    public Context context;

    public DownloadOperator(Context context) {
        this.context = context;
        this.tableOperator = DownloadTableOperator.getInstance();
    }

    @Override
    public boolean deleteFile(long id) {
        return tableOperator.deleteById(id) > 0;
    }

    @Override
    public int getCount(String where, String[] args) {
        return tableOperator.getCount(where, args);
    }

    @Override
    public long insertFile(DownloadFile file) {
        return tableOperator.insert(file);
    }

    @Override
    public DownloadFile queryFile(long id) {
        return tableOperator.queryById(id);
    }

    @Override
    public boolean updateFile(DownloadFile file) {
        // Rows are matched by the file's key, not its id, so a file with a null key updates
        // whatever the table operator matches for null.
        return tableOperator.updateByKey(file, file.getKey()) > 0;
    }

    @Override
    public boolean deleteFile(String key) {
        return tableOperator.deleteByKey(key) > 0;
    }

    @Override
    public List<DownloadFile> queryFile(String where, String[] args) {
        return tableOperator.query(where, args, null);
    }

    /**
     * A null or empty map returns false without touching the database. Only the listed column
     * names are copied, and any other name is skipped. _id, createAt and modifiedAt cannot be set
     * this way.
     */
    @Override
    public boolean updateFile(HashMap<String, Object> columns, String where, String[] args) {
        boolean result = false;
        if (columns != null && columns.size() > 0) {
            ContentValues values = new ContentValues();
            Iterator<String> columnNames = columns.keySet().iterator();
            String columnName;
            while (columnNames.hasNext()) {
                columnName = columnNames.next();
                if ("key".equals(columnName)) {
                    values.put("key", (String)columns.get(columnName));
                } else if ("classid".equals(columnName)) {
                    values.put("classid", (Integer)columns.get(columnName));
                } else if ("fileName".equals(columnName)) {
                    values.put("fileName", (String)columns.get(columnName));
                } else if ("filePath".equals(columnName)) {
                    values.put("filePath", (String)columns.get(columnName));
                } else if ("fileSize".equals(columnName)) {
                    // Each cast needs the exact boxed type, e.g. fileSize and haveRead must be
                    // Long; an Integer there throws ClassCastException.
                    values.put("fileSize", (Long)columns.get(columnName));
                } else if ("resUrl".equals(columnName)) {
                    values.put("resUrl", (String)columns.get(columnName));
                } else if ("haveRead".equals(columnName)) {
                    values.put("haveRead", (Long)columns.get(columnName));
                } else if ("mimeType".equals(columnName)) {
                    values.put("mimeType", (String)columns.get(columnName));
                } else if ("state".equals(columnName)) {
                    values.put("state", (Integer)columns.get(columnName));
                } else if ("isDelete".equals(columnName)) {
                    values.put("isDelete", (Integer)columns.get(columnName));
                } else if ("ext1".equals(columnName)) {
                    values.put("ext1", (String)columns.get(columnName));
                } else if ("ext2".equals(columnName)) {
                    values.put("ext2", (String)columns.get(columnName));
                } else if ("ext3".equals(columnName)) {
                    values.put("ext3", (String)columns.get(columnName));
                } else if ("ext4".equals(columnName)) {
                    values.put("ext4", (String)columns.get(columnName));
                } else if ("ext5".equals(columnName)) {
                    values.put("ext5", (String)columns.get(columnName));
                } else if ("ext6".equals(columnName)) {
                    values.put("ext6", (String)columns.get(columnName));
                } else if ("ext7".equals(columnName)) {
                    values.put("ext7", (String)columns.get(columnName));
                } else if ("ext8".equals(columnName)) {
                    values.put("ext8", (String)columns.get(columnName));
                } else if ("ext9".equals(columnName)) {
                    values.put("ext9", (String)columns.get(columnName));
                } else if ("ext10".equals(columnName)) {
                    values.put("ext10", (String)columns.get(columnName));
                } else if ("ext11".equals(columnName)) {
                    values.put("ext11", (String)columns.get(columnName));
                } else if ("ext12".equals(columnName)) {
                    values.put("ext12", (String)columns.get(columnName));
                } else if ("ext13".equals(columnName)) {
                    values.put("ext13", (String)columns.get(columnName));
                } else if ("ext14".equals(columnName)) {
                    values.put("ext14", (String)columns.get(columnName));
                } else if ("ext15".equals(columnName)) {
                    values.put("ext15", (String)columns.get(columnName));
                } else if ("ext16".equals(columnName)) {
                    values.put("ext16", (String)columns.get(columnName));
                }
            }
            // True only if the update changed at least one row.
            if (tableOperator.update(values, where, args) > 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public List<DownloadFile> queryFile(String where, String[] args, String sort) {
        return tableOperator.query(where, args, sort);
    }

}
