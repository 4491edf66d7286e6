/*
 * Sends an issue report through IssueSubmitLoader and listens on a fixed bus action for its
 * result. The result is parsed and passed to the view only while SdkUtil reports the view alive.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.IssueSubmitLoader;

import java.util.List;

public class IssueSubmitPresenter extends BasePresenter<IssueSubmitPresenter.IssueSubmitView> {

    public interface IssueSubmitView {

        void onIssueSuccess();

        void onIssueFailed(String message);
    }

    public IssueSubmitPresenter(IssueSubmitView mView) {
        super(mView);
        // Registered against a constant action with no per-request suffix, so results are matched
        // by action name alone.
        MyNetBus.registerUI(this, "SDKISSUEDL_BUS_TARGET_SUBMIT_ISSUE");
    }

    public void submitIssue(String issueType, String content, String contact, List<String> imageUrls) {

        IssueSubmitLoader.submitIssue(issueType, content, contact, imageUrls);
    }

    @Override
    public void onBusCall(String action, Object... params) {
        super.onBusCall(action, params);
        if ("SDKISSUEDL_BUS_TARGET_SUBMIT_ISSUE".equals(action)) {
            ApiResponse result = ApiResultParser.parse(params);
            if (result.isSuccess()) {
                // The alive check lets a result that arrives after the view is gone be dropped
                // without calling it.
                if (SdkUtil.isViewAlive(mView)) {
                    mView.onIssueSuccess();
                }
            } else {
                String message = result.getMessage();
                if (SdkUtil.isViewAlive(mView)) {
                    mView.onIssueFailed(message);
                }
            }
        }
    }
}
