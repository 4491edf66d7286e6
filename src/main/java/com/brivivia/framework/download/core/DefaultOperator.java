/*
 * Null-object IOperator: every write reports failure and every read finds nothing, so the
 * service's stored state is always empty.
 */
package com.brivivia.framework.download.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Operator of a service that keeps no records: the service then holds its downloads in memory
 * only, for as long as it runs. Subclasses store the records (e.g. in a database table).
 */
public class DefaultOperator implements IOperator {

    @Override
    public long insertFile(DownloadFile file) {
        // -1 is returned in place of a row id, as nothing is inserted.
        return -1;
    }

    @Override
    public boolean updateFile(DownloadFile file) {
        return false;
    }

    @Override
    public boolean updateFile(HashMap<String, Object> columns, String where, String[] args) {
        return false;
    }

    @Override
    public boolean deleteFile(long id) {
        return false;
    }

    @Override
    public boolean deleteFile(String key) {
        return false;
    }

    @Override
    public DownloadFile queryFile(long id) {
        // No record exists for any id, so callers must handle null.
        return null;
    }

    @Override
    public List<DownloadFile> queryFile(String where, String[] args) {
        // A new empty list on each call, never null, so callers can iterate over it or modify it
        // freely.
        return new ArrayList<>();
    }

    @Override
    public List<DownloadFile> queryFile(String where, String[] args, String sort) {
        return new ArrayList<>();
    }

    @Override
    public int getCount(String where, String[] args) {
        return 0;
    }
}
