/*
 * Shows a paged server schedule through ServerScheduleAdapter. Before each page goes to the base
 * list handling, the adapter gets the server clock when it is positive, and app info parsed from
 * the page's ext string when that string is present. Until then the adapter uses app info built in
 * onViewCreated from the SDK's app id and name.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.ServerListPresenter;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.adapter.ServerScheduleAdapter;

public class ServerListFragment
    extends BaseListFragment<ServerListPresenter, ServerInfo>
    implements ServerListPresenter.ServerListView
{

  public static Fragment newInstance() {
    Fragment f = new ServerListFragment();
    return f;
  }

  @Override
  public BaseRecyclerAdapter createAdapter() {
    return new ServerScheduleAdapter();
  }

  @Override
  public void onDataLoaded(PageResult<ServerInfo> data, boolean isSuccess) {
    // Done before super.onDataLoaded so the adapter already holds the clock and app info when the
    // page is applied; a zero or negative time keeps the previous value.
    if (data != null && adapter != null && adapter instanceof ServerScheduleAdapter) {
      if (data.getServerTimeMillis() > 0) {
        ((ServerScheduleAdapter) adapter).setCurrentTime(data.getServerTimeMillis());
      }
      if (!TextUtils.isEmpty(data.getExt())) {
        // Replaces the default app info set in onViewCreated.
        AppInfo appInfo = AppInfo.fromJson5(data.getExt());
        ((ServerScheduleAdapter) adapter).setAppInfo(appInfo);
      }
    }
    super.onDataLoaded(data, isSuccess);
  }

  @Override
  public ServerListPresenter initPresenter() {
    return new ServerListPresenter(this);
  }

  @Override
  public int getLayoutResId() {
    return ResourceUtil.LayoutRes.fragment_server_list;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Inside ChooseSubAccountActivity the list gets 80 dp of bottom padding.
    if (getActivity() instanceof ChooseSubAccountActivity) {
      recyclerView.setPadding(0, 0, 0, SdkUtils.dpToPx(80.0F));
    }

    // Default app info from the SDK app id and app name; the cast assumes createAdapter returned a
    // ServerScheduleAdapter.
    AppInfo info = new AppInfo();
    info.setAppId(String.valueOf(BtgoSdk.getAppId()));
    info.setAppName(SdkUtil.getAppName());
    ((ServerScheduleAdapter) adapter).setAppInfo(info);
  }

  @Override
  public void onMoreDataLoaded(PageResult<ServerInfo> data, boolean isSuccess) {
    // Same order as onDataLoaded, applied to later pages: clock and ext app info first, then the
    // base handling.
    if (data != null && adapter != null && adapter instanceof ServerScheduleAdapter) {
      if (data.getServerTimeMillis() > 0) {
        ((ServerScheduleAdapter) adapter).setCurrentTime(data.getServerTimeMillis());
      }
      if (!TextUtils.isEmpty(data.getExt())) {
        AppInfo appInfo = AppInfo.fromJson5(data.getExt());
        ((ServerScheduleAdapter) adapter).setAppInfo(appInfo);
      }
    }
    super.onMoreDataLoaded(data, isSuccess);
  }
}
