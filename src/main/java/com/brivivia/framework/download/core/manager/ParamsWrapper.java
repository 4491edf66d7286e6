/*
 * Plain holder that the caller fills before handing it to IDownloadService.download or
 * addToWaittingQueue. Nothing is checked here, so unset strings stay null and numbers stay 0. The
 * key is what the service later uses to stop, query or cancel the task, so two wrappers with the
 * same key refer to the same task.
 */
package com.brivivia.framework.download.core.manager;

/**
 * 新建下载的参数：key、地址、保存路径与文件名、大小、分类，及写入记录ext1..ext11的业务数据
 */
public class ParamsWrapper {

    /**
     * Becomes the task key; download refuses a key that is already downloading or waiting, and
     * resumes one that was stopped or failed.
     */
    private String key;
    private String resUrl;
    /**
     * If left null, the saved file goes under IConfig.getSaveDir, which ends with "/".
     */
    private String filePath;
    private String fileName;
    private long fileSize;
    private String mimeType;
    private int classId;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    /**
     * Copied into the record's ext8, which DownloadFile.getHaveReadVirtual parses as a start
     * percent from 1 to 99; any other text has no effect on the progress shown.
     */
    private String ext8;
    private String ext9;
    private String ext10;
    /**
     * Only ext1..ext11 exist here, although DownloadFile has ext1..ext16, so the higher ones can't
     * be set through this wrapper.
     */
    private String ext11;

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

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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
}
