/*
 * Shows a paged list of FaqInfo entries loaded from a remote source. initPresenter builds the
 * loader with its request parameters, createAdapter supplies the row adapter, and BaseListFragment
 * connects the two to its recyclerView; tapping a row has no effect here.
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

public class FaqListFragment extends BaseListFragment<RemoteListLoader<FaqInfo>, FaqInfo>  {


    public static Fragment newInstance() {
        FaqListFragment fragment = new FaqListFragment();
        return fragment;
    }

    @Override
    public RemoteListLoader<FaqInfo> initPresenter() {
        // The request code 806 and the true flag go straight to RemoteListLoader. The "optype"
        // parameter copies FaqListTask.pageIndex once, when the loader is built, so later changes
        // to that static value do not reach this loader.
        RemoteListLoader<FaqInfo> presenter =  new RemoteListLoader(
                this, FaqInfo.class, 806, true);
        presenter.putParam("optype", Integer.valueOf(FaqListTask.pageIndex));
        return presenter;
    }
    @Override
    public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
        return new FaqAdapter();
    }


    /**
     * Does nothing while recyclerView is null, for example before the base class has built the
     * list view.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Left empty on purpose, so tapping a FAQ row does nothing.
     */
    @Override
    public void onItemClicked(int position, FaqInfo data) {

    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_faq_list;
    }

}
