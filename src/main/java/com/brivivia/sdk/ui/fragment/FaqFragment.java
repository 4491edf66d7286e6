/*
 * Shows a remotely loaded, paged list of FaqInfo items in the fragment_faq_list layout, with rows
 * drawn by FaqAdapter; the list base class drives loading through the RemoteListLoader that
 * initPresenter builds.
 */
package com.brivivia.sdk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.data.remote.task.FaqListTask;
import com.brivivia.sdk.ui.adapter.FaqAdapter;

public class FaqFragment extends BaseListFragment<RemoteListLoader<FaqInfo>, FaqInfo> {

  public static Fragment newInstance() {
    FaqFragment fragment = new FaqFragment();
    return fragment;
  }

  @Override
  public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
    return new FaqAdapter();
  }

  @Override
  public RemoteListLoader<FaqInfo> initPresenter() {
    // The loader is bound to this fragment as its view and parses results into FaqInfo; its
    // numeric and boolean arguments are passed through unchanged.
    RemoteListLoader<FaqInfo> loader =
        new RemoteListLoader<>(this, FaqInfo.class, 806, true);
    // The optype request parameter carries FaqListTask.pageIndex as read when the presenter is
    // created.
    loader.putParam("optype", FaqListTask.pageIndex);
    return loader;
  }

  @Override
  public int getLayoutResId() {
    return ResourceUtil.LayoutRes.fragment_faq_list;
  }

  /**
   * Taps on FAQ rows do nothing.
   */
  @Override
  public void onItemClicked(int position, FaqInfo data) {}

  /** 滚动到顶部 */
  public void scrollToTop() {
    // Calls made while recyclerView is not set are no-ops.
    if (recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }
}
