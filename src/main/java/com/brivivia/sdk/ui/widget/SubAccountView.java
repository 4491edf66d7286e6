/*
 * Shows the current user's sub-accounts in a list and lets the user log in as one, rename one, add
 * one or read the sub-account intro. Clicking a usable entry calls loginByToken, which runs a
 * background query, checks the returned token and signature, and then calls finishLogin to switch
 * the session over to that sub-account. A progress dialog covers the whole request and is
 * dismissed on every exit path. The host activity is captured once when the layout inflates, and
 * every dialog here is bound to it.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.HookDialogHelper;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.thinking.event.RoleSessionManager;
import com.brivivia.sdk.common.statistic.thinking.properties.RoleProperties;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AcceleratorUtils;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.loader.PromotionConfigLoader;
import com.brivivia.sdk.data.remote.task.SubAccountTask2;
import com.brivivia.sdk.presenter.FcmPresenter;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.adapter.SubAccountAdapter2;
import com.brivivia.sdk.ui.dialog.AddSubAccountDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.sdk.ui.dialog.SubAccountNameDialog;

import java.util.List;

/**
 * 选择子账号View
 */
public class SubAccountView extends LinearLayout implements View.OnClickListener
{
    public ProgressDialog loadingDialog;
    public Activity hostActivity;

    public View addButton;
    public TextView introButton, introText;
    public RecyclerView subAccountList;
    public SubAccountAdapter2 adapter;

    public SubAccountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SubAccountView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SubAccountView(Context context)
    {
        super(context);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        inflate(getContext(), ResourceUtil.LayoutRes.view_sub_account, this);

        // Captured once at inflate time; the dialogs and layout manager below all use this
        // activity, not a later one.
        hostActivity = ActivityHolder.getInstance().getCurrentActivity();

        addButton = findViewById(ResourceUtil.IdRes.layout_add_sub_account);
        subAccountList = (RecyclerView) findViewById(ResourceUtil.IdRes.recycler_view_sub_account);
        introButton = (TextView) findViewById(ResourceUtil.IdRes.tv_sub_account_intro);
        introText = (TextView) findViewById(ResourceUtil.IdRes.tv_sub_account_note);

        introButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        introButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        introButton.getPaint().setAntiAlias(true);// 抗锯齿

        subAccountList.setHasFixedSize(false);
        subAccountList.setNestedScrollingEnabled(false);
        subAccountList.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        subAccountList.setLayoutManager(layoutManager);

        adapter = new SubAccountAdapter2();
        // 子账号点击进行登录
        adapter.setClickListener(new BaseRecyclerAdapter.OnItemClickListener<SubAccountInfo>()
        {
            @Override
            public void onItemClicked(int position, SubAccountInfo data)
            {
                // Status 1 is the only value that allows login, and an empty AltId skips it
                // silently.
                if (data.getStatus() == 1)
                {// 只有正常1才可以登录,登录子账号时需要传AltId
                    if (!TextUtils.isEmpty(data.getAltId()))
                    {
                        loginByToken(data.getAltId());
                    }
                }
                // Runs on every click, even when no login started, so the accelerator is reset
                // whenever the top activity is not the chooser.
                refreshChooseState();
            }
        });

        adapter.setSubAccountListener(new SubAccountAdapter2.SubAccountClickListener()
        {
            @Override
            public void onSubAccountAction(int position, SubAccountInfo data)
            {
                new SubAccountNameDialog(hostActivity, data, new SubAccountNameDialog.ResultCallback()
                {
                    @Override
                    public void onSuccess(SubAccountInfo subAccountInfo)
                    {
                        if (subAccountInfo == null)
                        {
                            return;
                        }
                        ToastUtil.show("修改成功");
                        // Replaces the entry in place at the clicked position; the full notify
                        // redraws the whole list.
                        adapter.updateData(position, subAccountInfo);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });

        subAccountList.setAdapter(adapter);

        // Cannot be cancelled by back or outside touch, so hideLoading or finishLogin must dismiss
        // it on every path.
        loadingDialog = new ProgressDialog(hostActivity);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    public void addSubAccounts(List<SubAccountInfo> accountList)
    {
        // A null or empty list changes nothing, including the intro button and note visibility.
        if (accountList != null && accountList.size() != 0)
        {
            adapter.addDatas(accountList);

            AltIntroInfo altIntroInfo = SdkGlobalConfig.getInstance().getAltIntro();

            introButton.setVisibility(altIntroInfo == null || TextUtils.isEmpty(altIntroInfo.getBrief())
                    ? GONE
                    : VISIBLE);

            introText.setVisibility(altIntroInfo == null || TextUtils.isEmpty(altIntroInfo.getNote())
                    ? GONE
                    : VISIBLE);
            // Visible here implies altIntroInfo is non-null, because the line above hides it when
            // the config is null.
            if (introText.getVisibility() == VISIBLE)
            {
                introText.setText(altIntroInfo.getNote());
            }
        }
    }

    public void onClick(View v)
    {
        if (v == introButton)
        {
            AltIntroInfo altIntroInfo = SdkGlobalConfig.getInstance().getAltIntro();
            if (altIntroInfo != null && !TextUtils.isEmpty(altIntroInfo.getBrief()))
            {

                HtmlMessageDialog dialog = new HtmlMessageDialog(hostActivity, altIntroInfo.getBrief());
                dialog.setRightButtonColor(getResources().getColor(ResourceUtil.ColorRes.intro_dialog_button_text));
                dialog.setTitle("小号介绍");
                dialog.setRightButtonText("确定");
                dialog.setGravity(Gravity.LEFT);
                dialog.show();
            }
        }
        else if (v == addButton)
        {
            AltIntroInfo altIntroInfo = SdkGlobalConfig.getInstance().getAltIntro();
            // With no intro config there is no cap; with an upper limit of 3 and 3 items, 3 < 3
            // fails and the limit toast shows.
            if (altIntroInfo == null || adapter.getItemCount() < altIntroInfo.getUpperLimit())
            {
                new AddSubAccountDialog(hostActivity, new AddSubAccountDialog.OnSubAccountAddedListener()
                {
                    @Override
                    public void onSubAccountAdded(SubAccountInfo info)
                    {
                        // Keeps the user's cached sub-account list in step with the adapter when
                        // that list exists.
                        List<SubAccountInfo> subAccounts = UserManager.getCurrentUser().getSubAccountInfos();
                        if (subAccounts != null)
                        {
                            subAccounts.add(info);
                        }
                        adapter.addData(info);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
            }
            else
            {
                ToastUtil.showToast("小号数量已达上限");
            }
        }
    }

    public void showLoading()
    {
        loadingDialog.show();
    }

    public void hideLoading()
    {
        loadingDialog.dismiss();
    }

    public static void refreshChooseState()
    {
        checkChooseActivity();
    }

    public static void checkChooseActivity()
    {
        Activity topActivity = ActivityHolder.getInstance().getCurrentActivity();
        // Only when the top activity is not the chooser is the accelerator stopped and reset.
        if (!(topActivity instanceof ChooseSubAccountActivity))
        {
            AcceleratorUtils.stopAcceleratorAndReset();
        }
    }

    /**
     * 通过token登录
     */
    public void loginByToken(final String altId)
    {
        // Shown before the task starts; every branch of the callback below either hides it or
        // reaches finishLogin, which dismisses it.
        showLoading();

        TaskRunner.executeTask(new TaskRunner.Task<SubAccountTask2>()
        {

            @Override
            public SubAccountTask2 call()
            {
                // The query runs inside TaskRunner's task, and its response object is handed to
                // onResult.
                return new SubAccountTask2().querySubAccount(altId);
            }
        }, new TaskRunner.TaskCallback<SubAccountTask2>()
        {
            @Override
            public void onResult(SubAccountTask2 response)
            {
                try
                {
                    if (response != null && response.isSuccess())
                    {
                        SubAccountInfo subAccountInfo = response.getSubAccount();

                        // A missing token or sign each abort with their own toast before the
                        // signature is checked.
                        if (TextUtils.isEmpty(subAccountInfo.getAppToken()))
                        {
                            ToastUtil.showToast("登录失败,token为空");
                            hideLoading();
                            return;
                        }

                        if (TextUtils.isEmpty(subAccountInfo.getDataSign()))
                        {
                            ToastUtil.showToast("登录失败,sign为空");
                            hideLoading();
                            return;
                        }

                        // Lowercase MD5 of appId, userId, altId and appToken concatenated with no
                        // separators; it must equal dataSign exactly or login stops.
                        String sign = MD5Util.getMd5(
                                subAccountInfo.getAppId() + subAccountInfo.getUserId() + subAccountInfo.getAltId()
                                        + subAccountInfo.getAppToken()).toLowerCase();
                        if (!TextUtils.equals(sign, subAccountInfo.getDataSign()))
                        {
                            ToastUtil.showToast("登录失败,Illegal signature");
                            hideLoading();
                            return;
                        }

                        finishLogin(subAccountInfo);
                    }
                    else
                    {
                        // Shows the server message when there is a response, otherwise a generic
                        // failure text.
                        ToastUtil.showToast("" + (response != null ? response.getMessage() : "登录失败"));
                        hideLoading();
                    }
                }
                catch (Exception e)
                {
                    // Any exception in the checks or in finishLogin still clears the dialog.
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    public void finishLogin(SubAccountInfo subAccountInfo)
    {
        // Dismisses the progress dialog first, since this is the success path of loginByToken.
        if (null != loadingDialog)
        {
            loadingDialog.dismiss();
        }
        // 服务器端返回数据后，设置用户信息为小号数据
        if (UserManager.isLoggedIn())
        {
            // The session only switches to the sub-account if a user is already logged in; the
            // reports and callbacks below run either way.
            UserManager.setSubAccount(subAccountInfo);
        }
        RoleProperties.reportSubAccount(subAccountInfo);

        RoleSessionManager.clearRole();

        // Must be read before finishCurrAllActivities, which changes the current activity; false
        // means the login came from the chooser screen.
        boolean isShowFloat = !(ActivityHolder.getInstance()
            .getCurrentActivity() instanceof ChooseSubAccountActivity);

        // 登录成功之后再执行其他事情
        SdkCallbackDispatcher.notifyLoginSuccess(subAccountInfo.getCpUid(), subAccountInfo.getAppToken(),
                isShowFloat);
        // A delay of 0 asks for the fetch right away after the account switch.
        FcmPresenter.getInstance().scheduleFetch(0);
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.CHOOSE_SUBACCOUNT_SUCCESS));
        // Closes the SDK's open activities, including the chooser, after listeners have been told
        // of the switch.
        ActivityHolder.getInstance().finishCurrAllActivities();// 关闭所有Activity

        if (PersonalCenterDialog.getInstance() != null)
        {
            PersonalCenterDialog.getInstance().dismiss();
        }
        // Only on the chooser path do the notice, push message, promotion and click-tool steps
        // run, ending with the float view broadcast.
        if (!isShowFloat)
        {
            // 游戏公告
            HookDialogHelper.showGameNoticeIfNeeded();
            HookDialogHelper.showPushMessages();
            PromotionConfigLoader.loadPromotionConfig();
            AcceleratorUtils.initClickTool();

            // 登录成功后显示悬浮窗
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
        }
    }
}
