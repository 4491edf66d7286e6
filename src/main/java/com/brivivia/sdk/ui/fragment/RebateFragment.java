/*
 * Lists the rebates a user can apply for and replaces the default empty view with one holding an
 * intro text and a tips collection, which onRebateHeaderLoaded fills or hides. After a first page
 * loads, the first entry's pay time is saved as the last seen pay time when the current activity
 * is SdkRebateMainActivity, and otherwise kept in pendingRebateId. onCombineRebate chooses between
 * applying directly and a dialog offering to merge two rebates; both routes end in
 * JumpHelper.openApplyRebate.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.RebateDetailPresenter2;
import com.brivivia.sdk.ui.activity.SdkRebateMainActivity;
import com.brivivia.sdk.ui.adapter.RebateAdapter;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.widget.container.RebateTipsCollectionView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RebateFragment extends BaseListFragment<RebateDetailPresenter2, RebateInfo>
    implements RebateDetailPresenter2.RebateDetailView {

  /**
   * Static, so it outlives this fragment; it holds the first rebate's pay time whenever a first
   * page loads while another activity is in front.
   */
  public static Long pendingRebateId = null;

  public TextView tipsText;
  public RebateTipsCollectionView tipsCollection;

  public static RebateFragment newInstance() {
    return new RebateFragment();
  }

  @Override
  public PageListManager.ListBuilder createConfig() {
    return new RebateEmptyView(this);
  }

  public static class RebateEmptyView extends DefaultListConfig<RebateInfo> {

    /**
     * A soft reference, so this config does not keep the fragment alive; createEmptyView falls
     * back to the default view once the reference is cleared.
     */
    public final SoftReference<RebateFragment> activityRef;

    public RebateEmptyView(RebateFragment fragment) {
      // Reads the fragment's recyclerView and listener once, at construction time.
      super(fragment.recyclerView, fragment.listener);
      setEmptyText("暂无可申请的返利");

      this.activityRef = new SoftReference<>(fragment);
    }

    @Override
    public View createEmptyView() {
      RebateFragment activity = activityRef.get();
      if (activity == null) {
        return super.createEmptyView();
      }
      // Without a host activity there is nothing to inflate with, so the default empty view is
      // used.
      Activity a = activity.getActivity();
      if (a == null) {
        return super.createEmptyView();
      }

      View view = LayoutInflater.from(activity.getActivity()).inflate(ResourceUtil.LayoutRes.view_rebate_empty, null);
      // The tips views live inside the empty view, so they stay null until it is created here.
      activity.tipsText = view.findViewById(ResourceUtil.IdRes.tv_rebate_intro);
      activity.tipsCollection = view.findViewById(ResourceUtil.IdRes.rebate_tips_collection);
      return view;
    }
  }

  /**
   * Returns 0 while no adapter exists.
   */
  public int getRebateCount() {
    if (adapter != null) {
      return adapter.getItemCount();
    }

    return 0;
  }

  @Override
  public RebateDetailPresenter2 initPresenter() {
    return new RebateDetailPresenter2(this);
  }

  /**
   * 滚动到顶部
   */
  public void scrollToTop() {
    if (null != recyclerView) {
      recyclerView.scrollToPosition(0);
    }
  }

  @Override
  public void onItemClicked(int position, RebateInfo data) {}

  @Override
  public BaseRecyclerAdapter<RebateInfo, ?> createAdapter() {
    return new RebateAdapter(mPresenter);
  }

  @Override
  public void onDataLoaded(PageResult<RebateInfo> data, boolean isSuccess) {
    super.onDataLoaded(data, isSuccess);
    // Every first-page load passes its list on whatever isSuccess is; a null or empty list changes
    // nothing.
    handleFirstRebate(data.getList());
  }

  @Override
  public void onRebateHeaderLoaded(ArrayList<String> datas) {
    RebateIntroInfo introInfo = SdkGlobalConfig.getInstance().getRebateIntroInfo();
    if (tipsText != null && introInfo != null && !TextUtils.isEmpty(introInfo.getContent())) {
      // tipsText is set only once createEmptyView has run; until then it is skipped.
      tipsText.setVisibility(View.VISIBLE);
      tipsText.setText(Html.fromHtml(introInfo.getContent()));
    } else if (tipsText != null) {
      tipsText.setVisibility(View.GONE);
    }

    // The collection is shown only for a non-empty list; a null or empty list hides it.
    if (tipsCollection != null && datas != null && datas.size() > 0) {
      tipsCollection.setVisibility(View.VISIBLE);
      tipsCollection.setDatas(datas);
    } else if (tipsCollection != null) {
      tipsCollection.setVisibility(View.GONE);
    }
  }

  // 处理第一条返利
  public final void handleFirstRebate(List<RebateInfo> rebateInfos) {
    if (rebateInfos != null && rebateInfos.size() > 0) {
      RebateInfo rebateInfo = rebateInfos.get(0);
      // Only the first entry counts, and the activity in front decides where its pay time goes.
      Activity a = ActivityHolder.getInstance().getCurrentActivity();
      if (a instanceof SdkRebateMainActivity) {
        AppSettingPreferences.getInstance().setRebateListLastPayTime(String.valueOf(rebateInfo.getPayTime()));
      } else {
        pendingRebateId = rebateInfo.getPayTime();
      }
    }
  }

  @Override
  public void onMoreDataLoaded(PageResult<RebateInfo> data, boolean isSuccess) {
    super.onMoreDataLoaded(data, isSuccess);
    // After a load-more, a page index of 1 is handled like a first page.
    if (adapter.getPageIndex() == 1) {
      handleFirstRebate(data.getList());
    }
  }

  @Override
  public void onCombineRebate(int applyType, RebateInfo rebateInfo1, RebateInfo rebateInfo2) {
    // applyType 1 asks first: "否" applies rebateInfo1 alone with merge flag 0, and "合并申请" applies
    // rebateInfo2 with flag 1. Any other applyType applies rebateInfo1 unmerged at once.
    if (applyType == 1) {
      String name = "您";
      if (!TextUtils.isEmpty(rebateInfo1.getRoleName())) {
        // A non-empty role name replaces 您 with the name wrapped in a font tag using the highlight
        // color resource; setHtml(true) lets the dialog render it.
        name = "<font color='" + getResources().getColor(ResourceUtil.ColorRes.rebate_name_highlight) + "'>"
            + rebateInfo1.getRoleName() + "</font>";
      }
      HtmlMessageDialog dialog = new HtmlMessageDialog(ActivityHolder.getInstance().getCurrentActivity(),
          String.format("检测到%s当天在《%s》中有多笔可申请的返利，是否合并一起申请返利？", name, rebateInfo1.getAppName()));
      dialog.setHtml(true);
      dialog.setRightButton("否", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          applyRebate(rebateInfo1, 0);
        }
      });
      dialog.setLeftButton("合并申请", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          applyRebate(rebateInfo2, 1);
        }
      });
      dialog.show();
    } else {
      applyRebate(rebateInfo1, 0);
    }
  }

  public void applyRebate(RebateInfo rebateInfo, int isApplyMerge) {
    JumpHelper.openApplyRebate(rebateInfo, isApplyMerge);
  }
}
