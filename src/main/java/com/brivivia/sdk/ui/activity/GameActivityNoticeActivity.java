/*
 * Lists game activity notices loaded by a RemoteListLoader and shows a banner strip built from
 * promotion config plus recommended activities; tapping an item or banner dispatches its jump. The
 * page opens in one of two modes set by an intent extra: TYPE_LAUNCH through startFromTop, or
 * TYPE_ACTIVITY through startFor. Only TYPE_LAUNCH closes itself when the first load leaves the
 * list empty. Every load callback runs the base handling and then finishIfEmpty, which acts on the
 * first callback only. On teardown, the finishing flag keeps onDestroy from repeating the
 * dismissPopup call already made in onPause, and onDestroy then sends the half-float broadcast.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.helper.HookDialogHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.PromotionUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.ui.adapter.NoticeListAdapter;
import com.brivivia.sdk.ui.widget.SdkSmallBannerLayout;

import java.util.ArrayList;
import java.util.List;

public class GameActivityNoticeActivity extends BaseSideListActivity<RemoteListLoader<GameActivityInfo>, GameActivityInfo>
{
    /**
     * Launch-notice mode; it is the only mode in which an empty first load closes the page.
     */
    public static final int TYPE_LAUNCH = 1001;
    /**
     * Mode set by startFor; a page opened this way stays open even when the list is empty.
     */
    public static final int TYPE_ACTIVITY = 1060;
    public static final String EXTRA_REQUEST_TYPE = "REQUEST_TYPE";

    public SdkSmallBannerLayout bannerLayout;
    public View activityView = null;
    public ImageView activityImage = null;
    public CheckBox dontShowCheckBox = null;
    public View closeView = null;
    /**
     * The same instance is returned by createAdapter, so finishIfEmpty checks exactly the data the
     * list displays.
     */
    public NoticeListAdapter adapter2 = new NoticeListAdapter();
    public ImageLoader imageLoader;
    /**
     * Set in onPause when the activity is finishing, so onDestroy skips a second dismissPopup
     * call.
     */
    public boolean finishing = false;
    /**
     * True until the first load callback; finishIfEmpty clears it so later pages, refreshes or
     * failures never close the page.
     */
    public boolean firstLoad = true;

    @Override
    public RemoteListLoader<GameActivityInfo> initPresenter()
    {
        return new RemoteListLoader<GameActivityInfo>(this, GameActivityInfo.class, 814, true);
    }

    @Override
    public int getLayoutResId2()
    {
        return ResourceUtil.LayoutRes.activityGameActivityNotice;
    }

    @Override
    public BaseRecyclerAdapter<GameActivityInfo, ?> createAdapter()
    {
        return adapter2;
    }

    public final boolean isOpenedAsNotice()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra defaults to -1, which matches neither type, so such an intent counts
            // as not a notice.
            int type = intent.getIntExtra(EXTRA_REQUEST_TYPE, -1);
            return type == TYPE_LAUNCH;
        }
        return false;
    }

    public final void finishIfEmpty()
    {
        if (!firstLoad)
        {
            return;
        }
        firstLoad = false;
        List<GameActivityInfo> noticeList = adapter2.getDatas();
        // For example, with three loaded notices the method returns here and the page stays; a
        // null or empty list falls through.
        if (noticeList != null && noticeList.size() > 0)
        {
            return;
        }
        // 以 TYPE_LAUNCH 方式打开且首次加载后列表为空时直接关闭
        if (isOpenedAsNotice())
        {
            // A TYPE_ACTIVITY page with an empty list is not closed.
            finish();
        }
    }

    @Override
    public void onDataLoaded(PageResult<GameActivityInfo> result, boolean isCache)
    {
        super.onDataLoaded(result, isCache);
        // The base handling runs first, then the one-time empty check.
        finishIfEmpty();
    }

    @Override
    public void onMoreDataLoaded(PageResult<GameActivityInfo> result, boolean isCache)
    {
        super.onMoreDataLoaded(result, isCache);
        finishIfEmpty();
    }

    @Override
    public void onLoadFailed(int errCode)
    {
        super.onLoadFailed(errCode);
        // A failed first load also counts as the first result: with no data, a launch notice
        // closes instead of staying on the failure.
        finishIfEmpty();
    }

    @Override
    public void onEmpty()
    {
        super.onEmpty();
        finishIfEmpty();
    }

    @Override
    public void onItemClicked(int pos, final GameActivityInfo data)
    {
        // Items without jump info ignore taps.
        if (data.getJumpInfo() != null)
        {
            JumpHelper.dispatchJump(data.getJumpInfo());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setPageName("\u6e38\u620f\u6d3b\u52a8\u516c\u544a");
        imageLoader = new ImageLoader();
        activityView = findViewById(ResourceUtil.IdRes.activityEntryLayout);
        activityImage = findViewById(ResourceUtil.IdRes.activityImage);
        dontShowCheckBox = findViewById(ResourceUtil.IdRes.dontShowCheckBox);
        dontShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                // Writes the preference on every toggle, so unchecking the box clears it again.
                AppSettingPreferences.getInstance().setGameActivityNoticeToday(isChecked);
            }
        });

        closeView = findViewById(ResourceUtil.IdRes.closeButton);
        closeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        bannerLayout = findViewById(ResourceUtil.IdRes.bannerLayout);

        // Banners are built once at creation from the current promotion and global config.
        loadBanners();
    }

    public final void loadBanners()
    {
        ArrayList<BannerMsgInfo> bannerList = new ArrayList<>();

        // Promotion banners go first and recommended activities are appended after them, so banner
        // positions follow that order.
        PromotionConfigItem bannerItem = PromotionUtil.findPromotionItem(3);
        if (bannerItem != null && bannerItem.getBanners() != null && bannerItem.getBanners().size() > 0)
        {
            bannerList.addAll(bannerItem.getBanners());
        }

        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (null != otherConfigInfo && null != otherConfigInfo.getRecommendActList() && otherConfigInfo.getRecommendActList().size() > 0)
        {
            bannerList.addAll(otherConfigInfo.getRecommendActList());
        }

        showBanners(bannerList);
    }

    public final void showBanners(final List<BannerMsgInfo> banners)
    {
        // A null or empty list hides the strip entirely and no click listener is set.
        if (null != banners && banners.size() != 0)
        {
            bannerLayout.setVisibility(View.VISIBLE);

            bannerLayout.setViewBannerInfos(banners);
            bannerLayout.setOnBannerItemClickListener(new SdkSmallBannerLayout.OnBannerItemClickListener()
            {
                @Override
                public void onItemClick(int position)
                {
                    // Position indexes the same list given to setViewBannerInfos; with two
                    // promotion banners and one recommended activity, position 2 is the
                    // recommended one.
                    BannerMsgInfo msgInfo = banners.get(position);
                    if (null != msgInfo && null != msgInfo.getJumpInfo())
                    {
                        JumpInfo jumpInfo = msgInfo.getJumpInfo();

                        if (jumpInfo != null)
                        {
                            // Tags the jump with this page's path before dispatch, so the jump
                            // records where it came from.
                            jumpInfo.setLocalSource(getPageNamePath());
                        }

                        JumpHelper.dispatchJump(jumpInfo);

                        // The click is logged after the jump has been dispatched.
                        SdkEvents.onBannerClick("\u6d3b\u52a8\u516c\u544a\u9875", jumpInfo);
                    }
                }
            });
        }
        else
        {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (!finishing)
        {
            dismissPopup();
        }
        // Sent on every destroy, whether or not the popup call was already made in onPause.
        sendHalfFloatBroadcast();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // When the activity is finishing, dismissPopup runs now, and the flag stops onDestroy from
        // running it again.
        if (isFinishing())
        {
            finishing = true;
            dismissPopup();
        }
    }

    /**
     * Hides the entry unless the config has both an image URL and a jump object. Otherwise it
     * shows the entry, loads the image with the default drawable passed for both fallback slots,
     * and wires the click.
     */
    public final void refreshActivityEntry()
    {
        final OtherConfigInfo otherConfig = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfig == null || TextUtils.isEmpty(otherConfig.getRecommendActImageUrl()) ||
                otherConfig.getRecommendActActobj() == null)
        {
            activityView.setVisibility(View.GONE);
            return;
        }

        activityView.setVisibility(View.VISIBLE);
        imageLoader.loadImage(activityImage, ResourceUtil.DrawableRes.defaultImage, ResourceUtil.DrawableRes.defaultImage,
                otherConfig.getRecommendActImageUrl());
        activityImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The jump info is read at click time from the config object captured when the
                // entry was refreshed.
                JumpInfo jumpInfo = otherConfig.getRecommendActActobj();
                if (jumpInfo != null)
                {
                    jumpInfo.setLocalSource(getPageNamePath());
                }
                JumpHelper.dispatchJump(jumpInfo);
                SdkEvents.onBannerClick("\u6d3b\u52a8\u516c\u544a\u9875", otherConfig.getRecommendActActobj());
            }
        });
    }

    public static void startFromTop()
    {
        // Falls back from the holder's current activity to the SDK's; if neither exists, nothing
        // is started.
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null)
        {
            activity = BtgoSdk.getCurrentActivity();
            if (activity == null)
            {
                return;
            }
        }
        Intent intent = new Intent(activity, GameActivityNoticeActivity.class);
        // Launch-notice mode, so this page closes itself if its first load is empty.
        intent.putExtra(EXTRA_REQUEST_TYPE, TYPE_LAUNCH);
        activity.startActivity(intent);
    }

    public static void startFromTopForLanding()
    {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null)
        {
            activity = BtgoSdk.getCurrentActivity();
            if (activity == null)
            {
                return;
            }
        }
        // Goes through startFor, so pages launched this way use TYPE_ACTIVITY and stay open when
        // empty.
        startFor(activity);
    }

    public static void startFor(Activity activity)
    {
        Intent intent = new Intent(activity, GameActivityNoticeActivity.class);
        intent.putExtra(EXTRA_REQUEST_TYPE, TYPE_ACTIVITY);
        activity.startActivity(intent);
    }

    /**
     * Static, so it needs no instance; it only calls HookDialogHelper.showRechargeDialogs.
     */
    public static void dismissPopup()
    {
        HookDialogHelper.showRechargeDialogs();
    }

    public final void sendHalfFloatBroadcast()
    {
        // The intent carries only the action string and no extras.
        final Intent intent = new Intent("ACTION_FLOAT_VIEW_SET_HALF");
        BroadcastUtil.sendBroadcast(intent);
    }
}
