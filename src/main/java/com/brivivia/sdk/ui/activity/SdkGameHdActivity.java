/*
 * Lists game activities from a remote paged loader; clicking an item dispatches its jump info when
 * it has one. After a load, the "acttime" field from the page's ext JSON is stored both in
 * AppSettingPreferences and through RedPointHelper with 14. Paged loads store it only when the
 * adapter's page index is 1. On stop, the activity broadcasts SDKActions.GET_MINE_INFO.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.ui.adapter.GameActivityAdapter;

import org.json.JSONObject;

/** 
 * Description : 游戏活动列表
 */

public class SdkGameHdActivity
        extends BaseSideListActivity<RemoteListLoader<GameActivityInfo>, GameActivityInfo> {
    @Override
    public void onItemClicked(int position, GameActivityInfo data) {
        // Items without jump info do nothing when clicked.
        if (data.getJumpInfo() != null) {
            JumpHelper.dispatchJump(data.getJumpInfo());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("游戏活动");
    }

    @Override
    public void onStop() {
        super.onStop();
        // 发送刷新请求
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
    }

    @Override
    public BaseRecyclerAdapter<GameActivityInfo, ?> createAdapter() {
        return new GameActivityAdapter();
    }

    @Override
    public RemoteListLoader<GameActivityInfo> initPresenter() {
        return new RemoteListLoader<GameActivityInfo>(this, GameActivityInfo.class, 814, true);
    }

    @Override
    public void onDataLoaded(PageResult<GameActivityInfo> pageResult, boolean isRefresh) {
        super.onDataLoaded(pageResult, isRefresh);

        // Unlike paged loads, every first load stores the time, and it does so after super has
        // handled the page.
        saveActivityTime(pageResult.getExt());
    }

    @Override
    public void onMoreDataLoaded(PageResult<GameActivityInfo> pageResult, boolean isRefresh) {
        super.onMoreDataLoaded(pageResult, isRefresh);

        if (adapter.getPageIndex() == 1) {
            saveActivityTime(pageResult.getExt());
        }
    }

    /**
     * Writes the same actTime to both stores. optLong gives 0 when "acttime" is absent. A parse
     * failure is printed and skips both writes.
     */
    public void saveActivityTime(String ext) {
        try {
            JSONObject json = new JSONObject(ext);
            long actTime = json.optLong("acttime");
            AppSettingPreferences.getInstance().setSdkGameHdRedDotLastTime(actTime);
            RedPointHelper.saveRedPointTime(14, actTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
