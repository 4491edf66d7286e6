/*
 * Storage contract for DownloadFile records: rows are found by numeric id or by key, bulk updates
 * and queries take a where clause with its argument array, and DefaultOperator implements all of
 * it as no-ops.
 */
package com.brivivia.framework.download.core;

import java.util.HashMap;
import java.util.List;

/**
 * 下载记录的存取。列名：key、resUrl、filePath、fileName、fileSize、haveRead、mimeType、state、
 * classid、isDelete、ext1..ext16
 */
public interface IOperator {

    long insertFile(DownloadFile file);

    boolean updateFile(DownloadFile file);

    boolean updateFile(HashMap<String, Object> columns, String where, String[] args);

    boolean deleteFile(long id);

    boolean deleteFile(String key);

    DownloadFile queryFile(long id);

    List<DownloadFile> queryFile(String where, String[] args);

    List<DownloadFile> queryFile(String where, String[] args, String sort);

    int getCount(String where, String[] args);
}
