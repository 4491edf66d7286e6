/*
 * Collects a game suggestion and submits it through IssueSubmitPresenter while a non-cancelable
 * progress dialog is shown. A suggestion is made of an issue-type name, text of up to 300
 * characters and the paths of picked images. The issue type defaults to the first entry of the
 * global issue-type list and can be changed from a dropdown popup, which opens 200 ms after the
 * keyboard is hidden. Picked image paths are appended to imagePaths, which is also given to the
 * grid adapter; gallery results reach ImagePicker through onActivityResult. The presenter answers
 * with onIssueSuccess, which finishes the activity, or with onIssueFailed.
 */
package com.brivivia.sdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.SdkGameIssueTypeInfo;
import com.brivivia.sdk.common.helper.ImagePicker;
import com.brivivia.sdk.common.statistic.thinking.event.CommEvents;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ResourceUtil.IdRes;
import com.brivivia.sdk.common.utils.ResourceUtil.LayoutRes;
import com.brivivia.sdk.presenter.IssueSubmitPresenter;
import com.brivivia.sdk.ui.adapter.GridImageAdapter;
import com.brivivia.sdk.ui.dialog.IssueTypePopup;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;
import com.brivivia.sdk.ui.widget.container.GameBoxEntranceListView;

import java.util.ArrayList;
import java.util.List;

public class SdkGameSuggestionsActivity extends BaseSideTitleActivity<IssueSubmitPresenter> implements View.OnClickListener, IssueSubmitPresenter.IssueSubmitView, IssueTypePopup.IssueTypeListener {

    public TextView userNameText;
    public AlphaRelativeLayout issueTypeLayout;
    public TextView issueTypeText;
    public ProgressDialog progressDialog;

    public EditText contentInput;
    public AlphaButton submitButton;

    public RelativeLayout imageLayout;
    public RecyclerView imageList;
    /**
     * The picker callback appends to this list; it is handed to imageAdapter in initImageSection
     * and to submitIssue on submit.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public IssueTypePopup issueTypeDialog;
    /**
     * Stays null when the configured issue-type list is null or empty, or when its first entry is
     * null. submitSuggestion then falls back to a default type name.
     */
    public SdkGameIssueTypeInfo selectedIssueType;
    public GridImageAdapter imageAdapter;
    public ImagePicker imagePicker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker, whose FilePathCallback appends the chosen path
        // and redraws the grid.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == issueTypeLayout) {
            delayShowIssueTypes();
        } else if (v == submitButton) {
            submitSuggestion();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (BtgoSdk.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTitleText("游戏建议"); // 标题
        // initViews must run before initImageSection, because the latter uses imageLayout and
        // imageList, which are looked up here.
        initViews();
        initImageSection();

        CommEvents.onShow(getPageSource(), getPageName(), "游戏建议");
    }

    @Override
    public boolean isCloseEnabled() {
        return false;
    }

    @Override
    public int getLayoutResId2() {
        return LayoutRes.activityGameSuggestions;
    }

    @Override
    public IssueSubmitPresenter initPresenter() {
        return new IssueSubmitPresenter(this);
    }

    public final void initViews() {
        userNameText = (TextView) findViewById(IdRes.userNameText);
        issueTypeLayout = (AlphaRelativeLayout) findViewById(IdRes.issueTypeLayout);
        issueTypeText = (TextView) findViewById(IdRes.issueTypeText);
        submitButton = (AlphaButton) findViewById(IdRes.submitButton); // 确定提交按钮

        imageLayout = (RelativeLayout) findViewById(IdRes.imageLayout); // 上传图片区域父布局
        imageList = (RecyclerView) findViewById(IdRes.imageRecyclerView);// 上传图片区域
        contentInput = (EditText) findViewById(IdRes.contentInput);

        issueTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        userNameText.setText(UserManager.getUserSuffix());

        // The type row is hidden by default and shown only when a non-null first issue type
        // exists, so the dropdown cannot be opened without types.
        issueTypeLayout.setVisibility(View.GONE);
        List<SdkGameIssueTypeInfo> issueTypes = SdkGlobalConfig.getInstance().getSdkIssueTypeInfoList();
        if (issueTypes != null && !issueTypes.isEmpty()) {
            selectedIssueType = issueTypes.get(0);
            if (selectedIssueType != null) {
                issueTypeLayout.setVisibility(View.VISIBLE);
                issueTypeText.setText(selectedIssueType.getName());
            }
        }

        // Created once here and shown in submitSuggestion. Back presses and outside taps cannot
        // cancel it, so only the two result callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Creates the popup on first use, sized to the type row's current width, with this activity as
     * listener. Each time it is shown, the issue list is reloaded from config and the popup is
     * placed 4 dp higher than directly below the row.
     */
    public final void showIssueTypeDropdown() {
        if (issueTypeDialog == null) {
            issueTypeDialog = new IssueTypePopup(this, 0);
            issueTypeDialog.setWidth(issueTypeLayout.getWidth());
            issueTypeDialog.setListener(this);
        }

        List<SdkGameIssueTypeInfo> issueTypes = SdkGlobalConfig.getInstance().getSdkIssueTypeInfoList();
        issueTypeDialog.setIssues(issueTypes);
        issueTypeDialog.showAsDropDown(issueTypeLayout, 0, -1 * SdkUtils.dpToPx(4f));
    }

    @Override
    public void onIssueSelected(int position, SdkGameIssueTypeInfo data) {
        // A null selection is ignored and leaves the popup open.
        if (data == null) {
            return;
        }
        issueTypeDialog.dismiss();
        selectedIssueType = data;
        issueTypeText.setText(data.getName());
    }

    @Override
    public void onIssueSuccess() {
        showNotice("提交成功");

        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onIssueFailed(String error) {
        progressDialog.dismiss();
        showNotice(error);
    }

    /**
     * Runs its checks in order: a logged-in user name, non-empty content, then at most 300
     * characters. The first failing check shows a toast and returns without calling the presenter.
     * For example, 301 characters triggers the limit toast, while 300 passes. With no selected
     * type, "游戏玩法" is sent as the type name, and the second argument is always an empty string.
     */
    public final void submitSuggestion() {
        if (TextUtils.isEmpty(UserManager.getUserName())) {
            showToast("请先登录");
            return;
        }

        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请尽可能简单完整描述您的建议，方便我们进行调整");
            return;
        }

        if (content.length() > 300) {
            showToast("最多输入300字");
            return;
        }

        // 问题类型
        String issuetypeName = selectedIssueType != null ? selectedIssueType.getName() : "游戏玩法";

        progressDialog.show();
        mPresenter.submitIssue(issuetypeName, "", content, imagePaths);

        CommEvents.onClick(getPageSource(), getPageName(), "游戏建议-提交按钮");
    }

    public final void initImageSection() {
        // Each picked path is appended to imagePaths, and then the whole grid is redrawn.
        imagePicker = new ImagePicker(false, new ImagePicker.FilePathCallback() {
            @Override
            public void onFilePicked(String currentImagePath) {
                imagePaths.add(currentImagePath);
                imageAdapter.notifyDataSetChanged();
            }
        });

        // Without image permission the whole upload area is hidden, so images can be added only
        // when the picker reports permission.
        if (imagePicker.hasImagePermission()) {
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        // Lays the images out three per row; the decoration added next uses 5 dp for both of its
        // spacing arguments.
        final GridLayoutManager manager = new GridLayoutManager(BtgoSdk.getAppContext(), 3);
        imageList.setLayoutManager(manager);

        // 分割线
        GameBoxEntranceListView.GameBoxGridSpacingDecoration spaceItemDecoration = new GameBoxEntranceListView.GameBoxGridSpacingDecoration(SdkUtils.dpToPx(5.0f), SdkUtils.dpToPx(5.0f));
        imageList.addItemDecoration(spaceItemDecoration);

        // 适配器
        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {

                // The adapter's add cell opens the gallery, and the picked result comes back
                // through onActivityResult.
                imagePicker.openGallery();
            }
        });

        imageAdapter.setImagePaths(imagePaths);
        imageAdapter.setMaxCount(9);  // 最多9张 可设置
        imageList.setAdapter(imageAdapter);
    }

    /**
     * Hides the keyboard first and then waits 200 ms before opening the dropdown. Inside the
     * runnable, the popup is shown only if it does not exist or is not showing, so a second tap
     * during the delay does not open it twice.
     */
    public final void delayShowIssueTypes() {

        hideSoftInput(SdkGameSuggestionsActivity.this);

        issueTypeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (issueTypeDialog == null || !issueTypeDialog.isShowing()) {
                    showIssueTypeDropdown();
                }
            }
        }, 200L);
    }

}
