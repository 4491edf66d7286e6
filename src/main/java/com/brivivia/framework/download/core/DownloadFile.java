/*
 * Mutable record for one download, shared between the service, its storage through IOperator and
 * the progress listeners. The progress fields are volatile, so a value written on one thread is
 * seen by readers on other threads. getHaveReadVirtual combines fileSize, haveRead and the ext8
 * text into the progress shown to users. Statis carries live figures beside the stored fields.
 */
package com.brivivia.framework.download.core;

import android.text.TextUtils;

/**
 * 一条下载记录：地址、保存路径、大小、已下载字节、状态，及供使用方存放业务数据的ext1..ext16
 */
public class DownloadFile {

    /**
     * Values held in state and passed as the state argument of
     * IProgressListener.onProgressChanged; they are plain ints kept in the state column, so stored
     * records depend on them staying distinct and unchanged.
     */
    public static final int STATE_START = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_FINISHED = 5;
    public static final int STATE_FAILED = 6;

    /**
     * Storage row id, as used by IOperator.deleteFile(long) and queryFile(long); separate from
     * key.
     */
    private long id;
    /**
     * Task key used by IDownloadService and IOperator.deleteFile(String) to find this record.
     */
    private String key;
    private String resUrl;
    private String filePath;
    private String fileName;
    /**
     * Total size in bytes; at 0 or less, getHaveReadVirtual ignores ext8 and returns plain
     * haveRead.
     */
    private volatile long fileSize;
    private volatile long haveRead;
    private String mimeType;
    private volatile int state;
    private int classId;
    /**
     * Kept as an int flag under the isDelete column, which is why isDelete returns an int.
     */
    private int delete;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    /**
     * ext8 doubles as the virtual start percent read by getHaveReadVirtual, so digits stored here
     * change the progress users see.
     */
    private String ext8;
    private String ext9;
    private String ext10;
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    /**
     * One Statis per record, created with it and never replaced; callers change its fields
     * instead.
     */
    private final Statis statis = new Statis();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(long haveRead) {
        this.haveRead = haveRead;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    public int isDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public Statis getStatis() {
        return statis;
    }

    /** 通知等处显示的名称 */
    public String getDisplayName() {
        // Returns fileName as it is, so the result is null when no name was set.
        return fileName;
    }

    /**
     * Bytes read as shown to the user. ext8 may hold a virtual start percent (0..99): the shown
     * progress then starts there and the real bytes fill the rest, reaching the real size when
     * the download completes. Without it this is haveRead.
     */
    public long getHaveReadVirtual() {
        int virtual = 0;
        // A null, empty or non-numeric ext8 leaves virtual at 0, which falls through to plain
        // haveRead.
        if (!TextUtils.isEmpty(ext8)) {
            try {
                virtual = Integer.parseInt(ext8);
            } catch (NumberFormatException e) {
                virtual = 0;
            }
        }
        // A percent of 0, of 100 or more, or negative, or an unknown size all turn the virtual
        // start off.
        if (virtual <= 0 || virtual >= 100 || fileSize <= 0) {
            return haveRead;
        }
        // Example: fileSize 1000, ext8 "20" and haveRead 500 give 1000*20/100 + 500*80/100 = 200 +
        // 400 = 600. haveRead 0 gives 200, and haveRead 1000 gives 1000. Integer division
        // truncates each part.
        return fileSize * virtual / 100 + haveRead * (100 - virtual) / 100;
    }

    /**
     * 下载统计：记录创建时间与当前速度(KB/s)
     */
    public static class Statis {
        private long createTime;
        /**
         * Volatile like the record's progress fields, so a speed set on one thread is visible to
         * readers on other threads.
         */
        private volatile int currentSpeed;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCurrentSpeed() {
            return currentSpeed;
        }

        public void setCurrentSpeed(int currentSpeed) {
            this.currentSpeed = currentSpeed;
        }
    }
}
