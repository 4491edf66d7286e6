package com.brivivia.sdk.ui.activity;

import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.GiftListTask;
import com.brivivia.sdk.ui.adapter.GiftCodeAdapter;

/**
 * Lists the user's gift codes through a remote list loader, and copies a code to the clipboard
 * when the adapter's click listener fires for a gift whose status is 2.
 */
public class MyGiftListActivity extends BaseListActivity<RemoteListLoader<GiftInfo>, GiftInfo> {

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("我的礼包");
    }

    @Override
    public RemoteListLoader<GiftInfo> initPresenter() {
        RemoteListLoader<GiftInfo> loader = new RemoteListLoader<>(this, GiftInfo.class, 601, true);
        // Added as the qtype request parameter, taken from GiftListTask.myGiftQType.
        loader.putParam("qtype", Integer.valueOf(GiftListTask.myGiftQType));
        return loader;
    }

    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter() {
        return new GiftCodeAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the GiftInfo from the clicked view's tag; a missing tag or any status
                // other than 2 does nothing.
                GiftInfo info = (GiftInfo) v.getTag();
                if (info != null && info.getStatus() == 2) {
                    // 复制礼包码到剪切板
                    SdkUtil.copyToClipboard(info.getCode());
                    ToastUtil.show("已复制");
                }
            }
        });
    }

    /**
     * Row taps do nothing; copying only happens through the listener given to the adapter.
     */
    @Override
    public void onItemClicked(int position, GiftInfo data) {

    }

    public void onDataEmpty() {

    }
}
