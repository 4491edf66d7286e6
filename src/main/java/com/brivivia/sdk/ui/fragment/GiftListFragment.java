/*
 * Shows a paged list of gifts for one category and decides what a tap on a gift's button does from
 * the gift's type and status. VIP gifts first check the VIP service relation, and app-only gifts
 * outside the app may offer a download instead. Other gifts are copied or claimed through the
 * presenter. Presenter callbacks update the matching adapter row, show result dialogs, toggle the
 * unclaimed-count bar and broadcast GET_MINE_INFO. Loaded pages carry an ext JSON whose "lasttime"
 * value is saved for the gift list activity.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.GiftFloatManager;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.EventPages;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.remote.task.GiftListTask;
import com.brivivia.sdk.presenter.GiftListPresenter;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.adapter.GiftCodeAdapter;
import com.brivivia.sdk.ui.dialog.CopyTextDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import java.util.List;

import org.json.JSONObject;

/**
 * 礼包 - frag
 */
public class GiftListFragment extends BaseListFragment<GiftListPresenter, GiftInfo> implements GiftListPresenter.GiftListView {

    /**
     * Category used to build the presenter; onCreate reads it from the arguments and falls back to
     * GiftListTask.defaultClassId when the key is absent.
     */
    public int classId; // 礼包分类
    // 未领取礼包数提示
    public TextView unclaimedText;
    // 一键领取按钮
    public AlphaButton receiveAllButton;

    // 未领取条布局
    public RelativeLayout unclaimedLayout;

    /**
     * Static, so one dialog reference is shared by every instance of this fragment; onGiftReceived
     * dismisses a showing one before replacing it, so at most one code dialog is left open.
     */
    public static CopyTextDialog giftDialog;

    @Override
    public GiftListPresenter initPresenter() {
        // Uses classId, so the arguments must already have been read when this is called.
        return new GiftListPresenter(this, classId);
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_gift_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so classId is already set during the base class setup;
        // getArguments() is null unless arguments were set, as newInstance does.
        classId = getArguments().getInt("classId", GiftListTask.defaultClassId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    /**
     * Returns silently when the scattered config or its VIP config is missing; a relation status
     * of exactly 1 lets the gift go through handleGift, and any other value, for example 0, shows
     * the VIP service dialog instead.
     */
    public final void handleGiftWithVip(GiftInfo item) {
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() == null) {
            return;
        }
        VipServiceConfigInfo vipServiceConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        if (vipServiceConfigInfo == null) {
            LogUtil.d("vip service 配置为空");
            return;
        }
        LogUtil.d("vip service ,relation=" + vipServiceConfigInfo.getRelationStatus());
        if (vipServiceConfigInfo.getRelationStatus() == 1){
            handleGift(item);
        } else {
            showVipDialog(vipServiceConfigInfo);
        }
    }

    /**
     * Status 2 copies the gift's code and shows a toast; status 1 sends a claim for the gift id to
     * the presenter, but only for a logged-in user. Any other status, or status 1 while logged
     * out, does nothing.
     */
    public final void handleGift(GiftInfo item) {
        if (item == null) {
            return;
        }
        if (item.getStatus() == 2) {
            SdkUtil.copyToClipboard(item.getCode());
            ToastUtil.show("已复制");
        } else if (item.getStatus() == 1 && UserManager.isLoggedIn()) {
            if (mPresenter != null) {
                mPresenter.receiveGift(item.getId());
            }
        }
    }

    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter() {
        // The button listener reads the GiftInfo from the clicked view's tag, so the adapter must
        // tag each button with its row's item.
        return new GiftCodeAdapter(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GiftInfo item = (GiftInfo) v.getTag();
                if (item == null) {
                    return;
                }
                // Type 14 takes the VIP path; type 16 goes to receiveGift only outside the app, so
                // inside the app a type-16 gift falls through to handleGift like any other type.
                if (item.getGiftType() == 14) { // vip 用户专属礼包
                    handleGiftWithVip(item);
                } else if (!SdkUtil.isFromApp() && item.getGiftType() == 16) { //表示下载APP后才可领取的礼包
                    receiveGift(item);
                } else { // 通用处理
                    handleGift(item);
                }
            }
        });
    }

    public static Fragment newInstance(int classId, String from, String fromName) {
        GiftListFragment fragment = new GiftListFragment();
        // classId is added to the same bundle that holds the page source, so onCreate can read
        // both from getArguments().
        Bundle bundle = fragment.newPageSourceBundle(from, fromName);
        bundle.putInt("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void receiveGift(GiftInfo item) {
        // When isContactConfigured() is true the gift is handled normally; otherwise a download
        // dialog is shown, and the page path is passed to it for the download event.
        boolean isDownload = SdkUtil.isContactConfigured();
        if (isDownload) { // 正常的领取逻辑
            handleGift(item);
        } else {//下载APP
            showDownloadDialog(getPageNamePath(), item);
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Looked up after super.initViews; the ids must exist in fragment_gift_list, since
        // receiveAllButton is used right away to set its listener.
        receiveAllButton = rootView.findViewById(ResourceUtil.IdRes.btn_receive_all);
        unclaimedText = rootView.findViewById(ResourceUtil.IdRes.tv_unclaimed_count);
        unclaimedLayout = rootView.findViewById(ResourceUtil.IdRes.layout_unclaimed);
        receiveAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a presenter exists are ignored.
                if (mPresenter == null) {
                    return;
                }
                // The one-click claim (604) for this tab's gift type; the batch claim result
                // arrives later through onAllGiftsReceived.
                mPresenter.reset();
            }
        });
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        // The base list fragment takes this builder as its list setup, including the empty-state
        // text.
        return new EmptyGiftHelper(this);
    }

    public static class EmptyGiftHelper extends DefaultListConfig<GiftInfo> {
        public EmptyGiftHelper(GiftListFragment fragment) {
            // Reads the fragment's recyclerView and listener when the builder is constructed, so
            // it uses whatever values they hold when createConfig is called.
            super(fragment.recyclerView, fragment.listener);
            setEmptyText("暂无礼包");
        }
    }

    @Override
    public void onDataLoaded(PageResult<GiftInfo> data, boolean isRefresh) {
        super.onDataLoaded(data, isRefresh);
        // Every full load saves the ext lasttime, unlike onMoreDataLoaded, which saves it only on
        // page 1.
        updateLastTime(data.getExt());
    }

    public final void showVipDialog(VipServiceConfigInfo vipServiceConfigInfo) {
        if (vipServiceConfigInfo == null) {
            return;
        }
        // Final so the button listener can capture it; an empty or null link makes the button do
        // nothing.
        final String wxLink = vipServiceConfigInfo.getServiceWxLink();

        // The text comes from the framework's context resources, while the dialog is built on the
        // fragment's context.
        String content = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.vip_service_tip);
        HtmlMessageDialog messageDialog = new HtmlMessageDialog(getContext(), content);
        messageDialog.setTitle("温馨提示");
        messageDialog.setRightButtonText("关闭");
        messageDialog.setLeftButton("添加专属客服", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(wxLink)) {
                    SdkUtil.openWeChatUrlOrLink(wxLink);
                }
            }
        });
        messageDialog.show();
    }

    /**
     * Static so it can be called without a fragment instance; it shows no dialog when the app info
     * or a host activity is missing.
     */
    public static void showDownloadDialog(String fromPath, GiftInfo item) {
        BtgoAppInfo btgoAppInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        if (btgoAppInfo == null) {
            return;
        }
        // Tries ActivityHolder's current activity first and falls back to BtgoSdk's.
        Activity mHostActivity = ActivityHolder.getInstance().getCurrentActivity();
        if (mHostActivity == null) {
            mHostActivity = BtgoSdk.getCurrentActivity();
        }
        if (mHostActivity == null) {
            return;
        }
        String content = "领取该礼包需要先下载安装游戏盒子APP，是否下载并安装APP\n\n游戏盒子APP内有更多豪华福利等您领取哦~";
        HtmlMessageDialog dialog = new HtmlMessageDialog(mHostActivity, content);
        dialog.setRightButtonText("取消");
        dialog.setLeftButton("下载领取", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btgoAppInfo != null) {
                    SdkUtil.openWeChatUrlOrLink(btgoAppInfo.getDownloadUrl());
                    // The event path is the default page name of fromPath followed by the dialog
                    // label.
                    SdkEvents.onDownloadBoxApp(EventPages.buildPagePath(EventPages.defaultPageName(fromPath), "下载弹窗"));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onGiftReceived(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        // A negative index means the claimed gift is not in the current list, so no row, dialog or
        // broadcast is updated.
        int position = adapter.getIndexById(giftInfo.getId());
        if (position < 0) {
            return;
        }
        adapter.updateData(position, giftInfo);
        // Redraws the whole list after the single row is replaced.
        adapter.notifyDataSetChanged();
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        // Shows the newly claimed code and its usage, then broadcasts GET_MINE_INFO and records
        // the gift event.
        giftDialog = new CopyTextDialog(getActivity(), giftInfo.getCode(), giftInfo.getUsage());
        giftDialog.show();
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        SdkEvents.onGiftGet();
    }

    @Override
    public void onAllGiftsReceived(List<GiftInfo> data) {
        // A null or empty batch changes nothing and leaves the unclaimed bar as it is.
        if (data == null || data.size() <= 0) {
            return;
        }
        if (mPresenter != null) {
            // Reloads the list so claimed items show their new state before the bar is hidden.
            mPresenter.refresh();
        }
        unclaimedLayout.setVisibility(View.GONE);
        buildReceiveSuccessDialog(data, "是否开启便捷输入浮窗\n也可在礼包记录右上角开启").show();
    }

    public final HtmlMessageDialog buildReceiveSuccessDialog(List<GiftInfo> data, String tip) {
        HtmlMessageDialog dialog = new HtmlMessageDialog(getActivity(), tip);
        // The title count comes from data.size(); three claimed gifts give "成功领取3个礼包".
        dialog.setTitle("成功领取" + data.size() + "个礼包");
        dialog.setLeftButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm loads gifts into the float manager for the current SDK activity; the
                // right button only closes the dialog.
                GiftFloatManager.getInstance(BtgoSdk.getCurrentActivity()).loadGifts(null);
            }
        });
        dialog.setRightButtonText("取消");
        return dialog;
    }

    @Override
    public void onReceiveFinished(boolean floatingEnabled, int giftCount) {
        // 显示或隐藏未领取礼包数
        if (floatingEnabled) {
            // When floatingEnabled is true the bar is shown with the count; giftCount 5 gives
            // "共5个礼包未领取".
            unclaimedLayout.setVisibility(View.VISIBLE);
            unclaimedText.setText("共" + giftCount + "个礼包未领取");
        } else {
            unclaimedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(int position, GiftInfo item) {
        // A row tap opens the gift detail whatever the gift's status; the claim logic runs only
        // from the button listener.
        JumpHelper.openBagDetail(item);
    }


    @Override
    public void onMoreDataLoaded(PageResult<GiftInfo> data, boolean isRefresh) {
        // The base class adds the new page first; the page index check below then decides whether
        // lasttime is saved.
        super.onMoreDataLoaded(data, isRefresh);

        // 只有第一页需要更新最新的领取时间
        if (adapter.getPageIndex() != 1) {
            return;
        }

        updateLastTime(data.getExt());
    }

    public void updateLastTime(String str) {
        try {
            // optLong gives 0 when "lasttime" is missing, and 0 is saved; a null or malformed ext
            // string throws and is caught below, so nothing is saved.
            long lastTime = new JSONObject(str).optLong("lasttime");
            SdkGiftListActivity.saveMaxGiftTime(lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
