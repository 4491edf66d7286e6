/*
 * Overrides only the row layout id and inherits everything else from GameActivityAdapter.
 */
package com.brivivia.sdk.ui.adapter;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 登录后弹出的游戏活动公告列表，行布局不同。
 */
public class NoticeListAdapter extends GameActivityAdapter {

    @Override
    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.ppxItemGameActivityNotice;
    }
}
