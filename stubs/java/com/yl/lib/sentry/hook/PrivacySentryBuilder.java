/*
 * Stand-in for PrivacySentry's settings builder (the library is not served by Maven Central):
 * the settings ApplicationBootstrap gives, held for PrivacySentry.Privacy.
 */
package com.yl.lib.sentry.hook;

public class PrivacySentryBuilder {
    private String resultFileName;
    private boolean visitorModel;
    private boolean fileResult;
    private long watchTime;
    private PrivacyResultCallBack resultCallBack;
    private boolean debug;

    public PrivacySentryBuilder configResultFileName(String resultFileName) {
        this.resultFileName = resultFileName;
        return this;
    }

    public PrivacySentryBuilder configVisitorModel(boolean visitorModel) {
        this.visitorModel = visitorModel;
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean fileResult) {
        this.fileResult = fileResult;
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
        return this;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isVisitorModel() {
        return visitorModel;
    }
}
