/*
 * Reads a title, image URL, button text and a parcelable JumpInfo from an Intent's extras and
 * hands them to a JumpView. A null Intent sends an error message instead, and nothing happens
 * while the view is absent or inactive.
 */
package com.brivivia.sdk.presenter;

import android.content.Intent;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.entity.JumpInfo;

public class JumpPresenter extends BasePresenter<JumpPresenter.JumpView> {

    public JumpPresenter(JumpView jumpView) {
        super(jumpView);
    }

    public void loadJumpInfo(Intent intent) {
        if (!isViewAttached()) {
            return;
        }
        if (intent != null) {
            String title = intent.getStringExtra("key_title");
            String image = intent.getStringExtra("key_image_url");
            String btnText = intent.getStringExtra("key_btn_text");
            JumpInfo jumpInfo = intent.getParcelableExtra("key_jump_info");
            mView.showJump(title, image, btnText, jumpInfo);
        } else {
            mView.showJumpError("界面加载失败");
        }
    }

    public interface JumpView {

        boolean isActive();

        void showJump(String title, String image, String btnText, JumpInfo info);

        void showJumpError(String errorMsg);
    }

    /**
     * True only when a view is set and that view reports itself active.
     */
    public final boolean isViewAttached() {
        return mView != null && mView.isActive();
    }
}
