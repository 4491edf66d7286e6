/*
 * Shows the service message list in a paged list driven by MessagePresenter. When opened with a
 * "msginfo" extra, it scrolls to the message whose id matches. initViews2 installs a vertical
 * SmoothLinearLayoutManager and reads the extra, and scrollToMessage then searches each page as it
 * loads. Row buttons carry their JumpInfo as the view tag and pass it to JumpHelper.dispatchJump.
 * The list config sets the empty-list text and replaces the footer's text with an end marker.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.SmoothLinearLayoutManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.presenter.MessagePresenter;
import com.brivivia.sdk.ui.adapter.MessageListAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewHelper;

import java.lang.ref.SoftReference;
import java.util.List;

public class SdkServiceMsgActivity extends BaseSideListActivity<MessagePresenter, MessageInfo>
        implements MessagePresenter.MessageView {

    /**
     * Stays null when the intent has no extra or reading it throws; in that case scrollToMessage
     * returns at once.
     */
    public MineMsgInfo mineMsgInfo = null;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_service_msg;
    }

    @Override
    public BaseRecyclerAdapter<MessageInfo, ?> createAdapter() {
        // One listener serves all rows. It relies on the adapter having set a JumpInfo as the tag
        // of each clickable view.
        return new MessageListAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInfo jumpData = (JumpInfo) v.getTag();
                openJump(jumpData);
            }
        }) {
            @Override
            public int getItemLayoutId() {
                return !SdkUtil.isFromApp() ? ResourceUtil.LayoutRes.sdk_item_service_msg : super.getItemLayoutId();
            }
        };
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new MessageEmptyViewProvider(this);
    }

    @Override
    public void initViews2() {
        super.initViews2();
        setTitleText("服务消息");
        setVersionVisible(false);
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(ResourceUtil.ColorRes.sdk_page_bg));

        // Replaces any layout manager set by super.initViews2 with a vertical
        // SmoothLinearLayoutManager.
        LinearLayoutManager linearLayoutManager = new SmoothLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (getIntent() != null) {
            try {
                // Read inside try so that a failing extra leaves mineMsgInfo null instead of
                // crashing the page.
                mineMsgInfo = getIntent().getParcelableExtra("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClicked(int position, MessageInfo data) {
    }

    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }

    public void openJump(JumpInfo jumpData) {
        JumpHelper.dispatchJump(jumpData);
    }

    @Override
    public void onDataLoaded(PageResult<MessageInfo> data, boolean isCache) {
        super.onDataLoaded(data, isCache);
        // Runs on both the first page and later pages, so the target message is found in whichever
        // page contains it. On later pages the index is offset by the items already in the adapter.
        scrollToMessage(data.getList());
    }

    @Override
    public void onMoreDataLoaded(PageResult<MessageInfo> data, boolean isCache) {
        // The list's own rows; the binder around it also counts its header and footer.
        int offset = adapter != null ? adapter.getItemCount() : 0;
        // offset is taken before super appends the new page, so it counts only the rows that were
        // already there. For example, with 20 rows shown and a match at index 3 of the new page,
        // the list scrolls to 23.
        super.onMoreDataLoaded(data, isCache);
        scrollToMessage(data.getList(), offset);
    }

    public final void scrollToMessage(List<MessageInfo> list) {
        scrollToMessage(list, 0);
    }

    private void scrollToMessage(List<MessageInfo> list, int offset) {
        // Does nothing for an empty page or when no target message was passed in.
        if (list == null || list.size() == 0) {
            return;
        }

        if (mineMsgInfo == null) {
            return;
        }
        try {
            // Only targets of type MessageLoader.OPTYPE_SERVICE are searched. Item ids are
            // strings, so the target's id is converted with String.valueOf before comparing.
            if (mineMsgInfo.getOptype() == MessageLoader.OPTYPE_SERVICE) {
                for (int i = 0; i < list.size(); i++) {
                    // The loop keeps going after a match, so the last matching item sets the
                    // scroll. A null item id throws and is caught below, which ends the search for
                    // that page.
                    if (list.get(i).getId().equals(
                            String.valueOf(mineMsgInfo.getId()))) {
                        // Each data.getList() is the page just loaded, not the whole adapter, so
                        // the offset of the earlier items is added to get the adapter position.
                        recyclerView.scrollToPosition(offset + i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class MessageEmptyViewProvider extends DefaultListConfig<MessageInfo> {
        public final SoftReference<SdkServiceMsgActivity> activityRef;

        public MessageEmptyViewProvider(SdkServiceMsgActivity activity) {
            super(activity.recyclerView, activity.listener);
            // This empty-list text is set in the constructor, before the soft reference is stored.
            setEmptyText("暂无消息");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createTitleView() {
            // Falls back to the base footer once the reference is cleared, or when the inflated
            // layout is not a LinearLayout with a leading TextView.
            SdkServiceMsgActivity activity = activityRef.get();
            if (activity == null) {
                return super.createTitleView();
            }
            View emptyView = RecyclerViewHelper.inflate(activity.recyclerView, ResourceUtil.LayoutRes.sdk_view_list_footer);
            if (emptyView instanceof LinearLayout) {
                ViewGroup emptyLayout = (LinearLayout) emptyView;
                if (emptyLayout.getChildCount() > 0 && emptyLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) ((ViewGroup) emptyView).getChildAt(0)).setText("-到底了-");
                    return emptyView;
                } else {
                    return super.createTitleView();
                }
            } else {
                return super.createTitleView();
            }
        }
    }
}
