/*
 * Collects the parsed responses of one ApiRequest keyed by cmd, along with raw bytes and status
 * flags. Every reader returns a neutral value (null, false or defaultMessage) until ready is set,
 * and also while paused or canceled is set. The readers without arguments use the cmd of the
 * request's first map.
 */
package com.brivivia.sdk.common.net;

import android.util.SparseArray;

/**
 * @description:  请求结果存储
 */
public class ResponseStore {


    public final ApiRequest request;

    public byte[] rawBytes;

    public boolean paused = false;

    public boolean ready = false;
    /** 服务端返回需要重新登录（200011） */
    public boolean relogin = false;

    public boolean canceled = false;

    /**
     * Returned by getMessage whenever no response can be read; empty unless set.
     */
    public String defaultMessage = "";

    /**
     * Maps each cmd to its parsed response, one entry per cmd.
     */
    public SparseArray<ApiResponse<?>> responses;

    public ResponseStore(ApiRequest request) {
        this.rawBytes = null;
        this.responses = new SparseArray<>();
        this.request = request;
    }

    public <T> T getData() {
        // Uses request.getCmd, so when the first map has no cmd it looks up -1.
        return getData(request.getCmd());
    }

    public String getMessage() {
        return getMessage(request.getCmd());
    }

    public <T> T getData(int cmd) {
        if (!isReady() || isPaused() || isCanceled()) {
            return null;
        }

        if (responses == null || responses.size() == 0) {
            return null;
        }

        ApiResponse<?> resp = responses.get(cmd);
        if (resp == null) {
            return null;
        }
        try {
            // The cast is unchecked because of generic erasure, so a type mismatch throws at the
            // caller's assignment rather than inside this try.
            return (T)resp.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public String getMessage(int cmd) {
        if (!isReady()) {
            return defaultMessage;
        }
        if (isPaused()) {
            return defaultMessage;
        }
        if (isCanceled()) {
            return defaultMessage;
        }

        if (responses == null || responses.size() == 0) {
            return defaultMessage;
        }

        ApiResponse<?> resp = responses.get(cmd);
        // A ready store without an entry for this cmd reports the failure text; defaultMessage is
        // kept for the not-ready, paused, canceled and empty states.
        if (resp == null) {
            return ApiResponse.MSG_REQUEST_FAILED;
        }

        return resp.getMessage();
    }



    public ApiRequest getRequest() {
        return request;
    }

    public <T> ApiResponse<T> getResponse(int cmd) {
        if (!isReady()) {
            return null;
        }
        if (isPaused()) {
            return null;
        }
        if (isCanceled()) {
            return null;
        }

        if (responses == null || responses.size() == 0) {
            return null;
        }

        ApiResponse<?> resp = responses.get(cmd);
        if (resp == null) {
            return null;
        }
        // Unchecked cast; T is not checked against the stored response's actual type.
        return (ApiResponse<T>) resp;
    }

    public <T> ApiResponse<T> getResponse() {
        return getResponse(getRequest().getCmd());
    }

    public boolean isSuccess(int cmd) {
        if (!isReady()) {
            return false;
        }
        if (isPaused()) {
            return false;
        }
        if (isCanceled()) {
            return false;
        }

        if (responses == null || responses.size() == 0) {
            return false;
        }

        ApiResponse<?> resp = responses.get(cmd);
        if (resp == null) {
            return false;
        }

        return resp.isSuccess();
    }

    /**
     * True when any stored response has code 1, whatever its cmd.
     */
    public boolean hasSuccess() {
        if (!isReady()) {
            return false;
        }
        if (isPaused()) {
            return false;
        }
        if (isCanceled()) {
            return false;
        }

        if (responses == null || responses.size() == 0) {
            return false;
        }

        int size = responses.size();
        for (int index = 0; index < size; index++) {
            if (responses.valueAt(index).isSuccess()) {
                return true;
            }
        }
        return false;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isPaused() {
        return paused;
    }


}
