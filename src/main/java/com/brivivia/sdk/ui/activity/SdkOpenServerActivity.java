/*
 * Paged list of game server openings titled 开服表, loaded remotely by RemoteListLoader into a
 * ServerAdapter. onCreate gives the adapter a default AppInfo built from the SDK app id and app
 * name. After both the first page and each further page, the activity passes the server time and
 * any AppInfo carried in the result's ext field to the adapter, replacing earlier values. Tapping
 * a row does nothing.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.ui.adapter.ServerAdapter;

public class SdkOpenServerActivity
        extends BaseSideListActivity<RemoteListLoader<ServerInfo>, ServerInfo> {
    @Override
    public void onItemClicked(int position, ServerInfo serverInfo) {
    }

    @Override
    public void onMoreDataLoaded(PageResult<ServerInfo> data, boolean success) {
        super.onMoreDataLoaded(data, success);
        if (data != null && this.adapter != null && adapter instanceof ServerAdapter) {
            if (data.getServerTimeMillis() > 0) {
                ((ServerAdapter) this.adapter).setCurrentTime(data.getServerTimeMillis());
            }
            if (!TextUtils.isEmpty(data.getExt())) {
                AppInfo appInfo = AppInfo.fromJson5(data.getExt());
                ((ServerAdapter) this.adapter).setAppInfo(appInfo);
            }
        }
    }

    @Override
    public void onDataLoaded(PageResult<ServerInfo> data, boolean isFromCache) {
        // The base class handles the list first, then the adapter's time and app info are updated
        // from the same page result.
        super.onDataLoaded(data, isFromCache);
        if (data != null && this.adapter != null && adapter instanceof ServerAdapter) {
            if (data.getServerTimeMillis() > 0) {
                ((ServerAdapter) this.adapter).setCurrentTime(data.getServerTimeMillis());
            }
            if (!TextUtils.isEmpty(data.getExt())) {
                AppInfo appInfo = AppInfo.fromJson5(data.getExt());
                ((ServerAdapter) this.adapter).setAppInfo(appInfo);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("开服表");

        // The app id is stored as a string. The cast below relies on super.onCreate having already
        // built the adapter through createAdapter.
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(String.valueOf(BtgoSdk.getAppId()));
        appInfo.setAppName(SdkUtil.getAppName());
        ((ServerAdapter) this.adapter).setAppInfo(appInfo);
    }

    @Override
    public BaseRecyclerAdapter<ServerInfo, ?> createAdapter() {
        return new ServerAdapter();
    }

    @Override
    public RemoteListLoader<ServerInfo> initPresenter() {
        return new RemoteListLoader<ServerInfo>(this, ServerInfo.class, 813, true);
    }

}
