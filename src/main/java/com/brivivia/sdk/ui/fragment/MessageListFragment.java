/*
 * Shows a paged list of messages with a header row that sums up the system-message state, plus a
 * footer and an optional divider. MessageListHelper builds those extra views and hands the
 * header's child views back to the fragment. The presenter then delivers pages through
 * onDataLoaded and onMoreDataLoaded, and the system state through onSysMsgState, which writes into
 * those header views. After the first page arrives, the top message's time is stored, and the list
 * scrolls to the message passed in the arguments, if any. Layouts, colours and storage switch
 * between an app variant and an SDK variant through SdkUtil.isFromApp.
 */
package com.brivivia.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.helper.SmoothLinearLayoutManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.presenter.MessagePresenter2;
import com.brivivia.sdk.ui.adapter.MessageListAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewHelper;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 消息列表页
 */
public class MessageListFragment extends BaseListFragment<MessagePresenter2, MessageInfo> 
                                 implements MessagePresenter2.MessageView {
    
    /**
     * Bundle key that newInstance writes the MineMsgInfo under and getIntentData reads it back
     * from.
     */
    public static final String ARG_MSG_INFO = "msginfo";
    /**
     * Stays null when the fragment has no arguments. In that case scrollToMessage does nothing.
     */
    public MineMsgInfo msgInfo = null;

    /**
     * Bound by MessageListHelper.createHeaderView, so these stay null until the header is built.
     * onSysMsgState depends on the header having been built first.
     */
    public ImageView unreadDot;
    public TextView summaryText;
    public TextView titleText;
    /**
     * Latest state from the presenter. The header click reads its time before opening the message
     * page.
     */
    public SysMsgStateInfo stateInfo;
    
    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    /**
     * With a null info no arguments are set, so the result matches the no-argument newInstance.
     */
    public static MessageListFragment newInstance(MineMsgInfo info) {
        MessageListFragment fragment = new MessageListFragment();
        if (null != info) {
            // The page-source bundle from the base class gets the message info added to it.
            Bundle args = fragment.newPageSourceBundle("\u6d88\u606f\u901a\u77e5", null);
            args.putParcelable(ARG_MSG_INFO, info);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        return new MessageListHelper(this);
    }

    @Override
    public BaseRecyclerAdapter<MessageInfo, ?> createAdapter() {
        // Each row view carries its JumpInfo as a tag, and this listener sends that tag to
        // handleJump. An untagged view therefore passes null.
        return new MessageListAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInfo jumpInfo = (JumpInfo) v.getTag();
                handleJump(jumpInfo);
            }
        }) {
            @Override
            public int getItemLayoutId() {
                // The app variant keeps the adapter's default row layout, and every other case
                // uses the SDK row layout.
                if (SdkUtil.isFromApp()) {
                    return super.getItemLayoutId();
                }
                return ResourceUtil.LayoutRes.item_message_sdk;
            }
        };
    }

    @Override
    public MessagePresenter2 initPresenter() {
        return new MessagePresenter2(this);
    }

    @Override
    public void getIntentData() {
        if (getArguments() != null) {
            msgInfo = getArguments().getParcelable(ARG_MSG_INFO);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on super having created recyclerView and swipeRefreshLayout. The app variant only
        // gets a white background, while the SDK variant gets a smooth-scrolling layout manager
        // and the list background colour.
        if (SdkUtil.isFromApp()) {
            recyclerView.setBackgroundResource(android.R.color.white);
        } else {
            SmoothLinearLayoutManager lm = new SmoothLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(lm);
            swipeRefreshLayout.setBackgroundColor(getResources().getColor(ResourceUtil.ColorRes.message_list_bg));
        }
    }

    @Override
    public void onDataLoaded(PageResult<MessageInfo> result, boolean isLoadMore) {
        // The base class updates the list first, and only then is the top message recorded and the
        // scroll position applied.
        super.onDataLoaded(result, isLoadMore);
        reportFirstMessage(result.getList());
        scrollToMessage(result.getList());
    }

    @Override
    public void onMoreDataLoaded(PageResult<MessageInfo> result, boolean isNoMore) {
        super.onMoreDataLoaded(result, isNoMore);
        // Runs only when the adapter's page index is 1, so later pages cannot overwrite the stored
        // time or move the scroll position.
        if (adapter.getPageIndex() == 1) {
            reportFirstMessage(result.getList());
            scrollToMessage(result.getList());
        }
    }

    public void handleJump(JumpInfo jumpInfo) {
        // The source path is attached only to a non-null jump, but a null jump is still passed to
        // dispatchJump.
        if (null != jumpInfo) {
            jumpInfo.setLocalSource(getPageNamePath());
        }
        JumpHelper.dispatchJump(jumpInfo);
    }

    @Override
    public void onItemClicked(int position, MessageInfo data) {
        // 目前为空, 都由itemView 处理跳转
    }

    /**
     * 系统消息状态
     */
    @Override
    public void onSysMsgState(SysMsgStateInfo stateInfo) {
        // Stored before the null check, so a null state clears the old one and the header click
        // then skips saving a time.
        this.stateInfo = stateInfo;
        if (stateInfo != null) {
            titleText.setText(stateInfo.getTitle());
            summaryText.setText(stateInfo.getTimeStr());
            // A state of 1 shows the dot and any other value hides it. The null branch below
            // leaves the dot as it was.
            this.unreadDot.setVisibility(stateInfo.getState() == 1 ? View.VISIBLE : View.GONE);
        } else {
            titleText.setText("\u6682\u65e0\u6536\u5230\u670d\u52a1\u6d88\u606f");
            summaryText.setText("");
        }
    }

    /**
     * 根据所传的消息id，滚动到相应的消息
     */
    public final void scrollToMessage(List<MessageInfo> infoList) {
        if (infoList == null || infoList.size() == 0) return;
        if (msgInfo == null) return;
        try {
            // Only the OPTYPE_MESSAGE type scrolls. The loop does not stop at a match, so the last
            // matching index wins: with ids "5", "7", "5" and a target of 5, the list scrolls to 0
            // and then to 2.
            int optype = msgInfo.getOptype();
            if (optype == MessageLoader.OPTYPE_MESSAGE) {
                for (int i = 0; i < infoList.size(); i++) {
                    String msgId = infoList.get(i).getId();
                    if (msgId.equals(String.valueOf(msgInfo.getId()))) {
                        recyclerView.scrollToPosition(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录最新一条消息的时间
     */
    public void reportFirstMessage(List<MessageInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            // Index 0 counts as the newest message. Its time goes to AppSettingPreferences in the
            // app variant, and to RedPointHelper under slot 1 otherwise.
            MessageInfo msg = infoList.get(0);
            if (SdkUtil.isFromApp()) {
                AppSettingPreferences.getInstance().setPersonalMsgLastTime(msg.getTime());
            } else {
                RedPointHelper.saveRedPointTime(1, msg.getTime());
            }
        }
    }

    public void openMessagePage() {
        if (SdkUtil.isFromApp()) {
            JumpHelper.openLegacyServiceMsg();
        } else {
            JumpHelper.openServiceMsg();
        }
    }

    public static class MessageListHelper extends DefaultListConfig<MessageInfo> {
        /**
         * A soft reference, so the builder does not keep the fragment alive. Each create method
         * falls back to the default view when get returns null.
         */
        public final SoftReference<MessageListFragment> fragmentRef;

        public MessageListHelper(MessageListFragment fragment) {
            // The recycler view and the list callback are read from the fragment only once, here
            // in the constructor.
            super(fragment.getRecyclerView(), fragment.getListHelper());
            setEmptyText("\u6682\u65e0\u6d88\u606f");
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public View createTitleView() {
            MessageListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createTitleView();
            }
            // A divider is used as the title view only in the SDK variant with an attached
            // activity. Every other case gets the default title view.
            if (SdkUtil.isFromApp()) {
                return super.createTitleView();
            }
            if (fragment.getActivity() == null) {
                return super.createTitleView();
            }
            return fragment.createDividerFor(fragment.getActivity());
        }

        @Override
        public View createHeaderView() {
            MessageListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createHeaderView();
            }
            final MessageListFragment finalFragment = fragment;
            int headerId = SdkUtil.isFromApp() ? ResourceUtil.LayoutRes.header_service_msg_app
                    : ResourceUtil.LayoutRes.header_service_msg_sdk;
            View headerView = LayoutInflater.from(fragment.getActivity()).inflate(headerId, null);
            // Hands the inflated header's child views to the fragment so that onSysMsgState can
            // fill them in later.
            fragment.setUnreadDot((ImageView) headerView.findViewById(ResourceUtil.IdRes.iv_unread_dot));
            fragment.setSummaryText((TextView) headerView.findViewById(ResourceUtil.IdRes.tv_service_msg_time));
            fragment.setTitleText((TextView) headerView.findViewById(ResourceUtil.IdRes.tv_service_msg_title));
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalFragment == null) {
                        return;
                    }
                    // A header tap hides the unread dot, saves the system-message time if a state
                    // is known, and opens the message page.
                    finalFragment.getUnreadDot().setVisibility(View.GONE);
                    if (finalFragment.getStateInfo() != null) {
                        AppSettingPreferences.getInstance().setSystemMsgLastTime(finalFragment.getStateInfo().getTime());
                    }
                    finalFragment.openMessagePage();
                }
            });
            return headerView;
        }

        @Override
        public View createFooterView() {
            MessageListFragment fragment = fragmentRef.get();
            if (fragment == null) {
               return super.createFooterView();
            }
            // Uses the end-of-list layout only if it is a LinearLayout whose first child is a
            // TextView, whose text is then replaced. Any other shape falls back to the default
            // footer.
            final View endView = RecyclerViewHelper.inflateView(fragment.getContentRecyclerView(),
                    ResourceUtil.LayoutRes.list_footer_end);
            if (endView instanceof LinearLayout) {
                LinearLayout endLayout = (LinearLayout) endView;
                if (endLayout.getChildCount() > 0 && endLayout.getChildAt(0) instanceof TextView) {
                    ((TextView) endLayout.getChildAt(0)).setText("-\u5230\u5e95\u4e86-");
                    return endView;
                }
            }
            return super.createFooterView();
        }
    }

    /**
     * Builds a full-width line with a minimum height of 0.5dp and a 12dp left margin, coloured
     * with divider_line.
     */
    public final View createDividerFor(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(getContext().getResources().getColor(ResourceUtil.ColorRes.divider_line));
        divider.setMinimumHeight(SdkUtils.dpToPx(0.5f));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = SdkUtils.dpToPx(12.0f);
        divider.setLayoutParams(params);
        return divider;
    }

    private void setUnreadDot(ImageView unreadDot) {
        this.unreadDot = unreadDot;
    }

    private ImageView getUnreadDot() {
        return unreadDot;
    }

    private void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    private void setSummaryText(TextView summaryText) {
        this.summaryText = summaryText;
    }

    private SysMsgStateInfo getStateInfo() {
        return stateInfo;
    }

    /**
     * This getter and getContentRecyclerView both return the same recyclerView field.
     */
    private RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    private RecyclerView getContentRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Exposes the base class's listener so that MessageListHelper can pass it to
     * DefaultListConfig.
     */
    private PageListManager.ListCallback getListHelper() {
        return this.listener;
    }
}
