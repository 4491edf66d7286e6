package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分页列表任务
 */
public class PagedListTask<M> extends JsonResponseHandler {

    public PageResult<M> result;

    public ArrayList<HashMap<String, Object>> requests = new ArrayList<>();

    public HashMap<String, Object> params = new HashMap<>();

    public int requestCmd;

    public Class dataClass;

    public PagedListTask requestPage(int cmd, int page, String lastid, int pagesize, Class dataClass) {
        // requestCmd selects which reply code fills the result and which error code fails the
        // task.
        requestCmd = cmd;
        this.dataClass = dataClass;
        params.put("cmd", cmd);
        params.put("page", page);
        params.put("lastid", lastid);
        params.put("pagesize", pagesize);
        // Each call appends the same params map again, so one instance should be used for one
        // request only.
        requests.add(params);
        send(new PagedRequest(), requests);
        return this;
    }

    public PageResult<M> getResult() {
        return result;
    }

    public void putParam(String key, Object param) {
        params.put(key, param);
    }

    public void addRequest(HashMap<String, Object> request) {
        requests.add(request);
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Replies from other commands added through addRequest go to onOtherResponse for
        // subclasses to handle.
        if (errorCode == requestCmd && !TextUtils.isEmpty(errorMessage)) {
            setResult(PageResult.parse(errorMessage, dataClass));
            setSuccess(true);
        } else {
            onOtherResponse(errorCode, errorMessage, message);
        }
        return true;
    }

    @Override
    public boolean handleErrorCode(int requestCode, int errorCode, String message) {
        // Only an error on the page command itself fails the task; errors from extra requests are
        // ignored.
        if (requestCode == requestCmd) {
            setMessage(message);
            setSuccess(false);
            return false;
        }
        return true;
    }

    public void setResult(PageResult<M> result) {
        this.result = result;
    }

    public void onOtherResponse(int errorCode, String errorMessage, String message) {

    }

    public static class PagedRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
