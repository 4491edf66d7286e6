/*
 * Base fragment for a paged list, wired the same way as the list activities but bound to the
 * fragment's view lifetime. onViewCreated looks up the RecyclerView and SwipeRefreshLayout in the
 * root view and builds the adapter, a FragmentListListener and a PageListManager. The presenter's
 * results come in through the ListView callbacks and are forwarded to that manager. Refresh, retry
 * and click events go back through the listener, which reaches this fragment and its presenter
 * only through a weak reference. onDestroyView marks the helper destroyed, and the next
 * onViewCreated replaces every list field.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

import java.lang.ref.WeakReference;

/**
 * 通用列表 - Fragment 基类
 *
 * <p>使用方式：
 * <pre>
 *   public class XxxFragment extends BaseListFragment&lt;XxxPresenter, Xxx&gt; {
 *       public void onItemClicked(int position, Xxx item) {}
 *       public BaseRecyclerAdapter&lt;Xxx, ?&gt; createAdapter() {}
 *       public XxxPresenter initPresenter() {}
 *   }
 * </pre>
 */
public abstract class BaseListFragment<P extends BaseListPresenter<?, M>, M> extends BaseMvpFragment<P>
        implements BaseListPresenter.ListView<M> {

    public PageListManager<M> listHelper;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseRecyclerAdapter<M, ?> adapter;
    public PageListManager.ListCallback<M> listener;
    public PageListManager.ListBuilder listConfig;

    public abstract BaseRecyclerAdapter<M, ?> createAdapter();

    public abstract void onItemClicked(int position, M item);

    /**
     * Returning null keeps the default setup, since the value goes straight into the
     * PageListManager constructor; override to supply a ListBuilder.
     */
    public PageListManager.ListBuilder createConfig() {
        return null;
    }

    @Override
    public abstract P initPresenter();

    @Override
    public int getLayoutResId() {
        // The fragment uses LIST_LAYOUT_ID, while the activity bases use DEFAULT_LIST_LAYOUT_ID.
        return DefaultListConfig.LIST_LAYOUT_ID;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Views are looked up in the rootView handed in here, so each new fragment view gets a
        // fresh adapter, listener and helper.
        initViews(rootView);
    }

    public void initViews(View rootView) {
        // ===== 第一步：获取视图组件引用 =====
        recyclerView = (RecyclerView) rootView.findViewById(ResourceUtil.IdRes.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceUtil.IdRes.swipeRefreshLayout);
        if (swipeRefreshLayout != null && !SdkUtil.isFromApp()) {
            // Cleared only when SdkUtil.isFromApp() is false; if the layout lacks the refresh
            // view, this step is skipped and null is passed on to the helper.
            swipeRefreshLayout.setBackground(null);
        }

        // ===== 第二步：创建适配器与监听器 =====
        adapter = createAdapter();
        // Must exist before PageListManager is built, because the manager receives it as its
        // callback.
        listener = new FragmentListListener<M>(this);

        // ===== 第三步：创建列表配置 =====
        listConfig = createConfig();

        // ===== 第四步：构建列表辅助类 =====
        listHelper = new PageListManager<>(
                recyclerView,        // 传递View引用
                adapter,
                listener,
                swipeRefreshLayout,  // 传递View引用
                listConfig
        );
    }

    @Override
    public void onFragmentResume(boolean isFragmentVisible, boolean isReusingFragment) {
        super.onFragmentResume(isFragmentVisible, isReusingFragment);
        if (adapter != null) {
            // Runs on every onFragmentResume call whatever isFragmentVisible is, so the adapter's
            // page name and source track the fragment's current values.
            adapter.setPageName(getPageName());
            adapter.setPageSource(getPageSource());
        }
    }

    @Override
    public void onDataLoaded(PageResult<M> data, boolean isFinalPage) {
        if (listHelper != null) {
            listHelper.onDataLoaded(data, isFinalPage);
        }
    }

    @Override
    public void onEmpty() {
        if (listHelper != null) {
            listHelper.checkEmptyState();
        }
    }

    @Override
    public void onRefreshStart() {
        if (listHelper != null) {
            listHelper.showLoadingState();
        }
    }

    @Override
    public void onLoadFailed(int targetPage) {
        if (listHelper != null) {
            listHelper.onStateChanged(targetPage);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only true does anything: the presenter sends its refresh flag when it turns a request
        // away, so a blocked refresh resets the helper while a blocked page load is ignored.
        if (isLoading) {
            if (listHelper != null) {
                listHelper.resetState();
            }
        }
    }

    @Override
    public void onMoreDataLoaded(PageResult<M> moreData, boolean isFinalPage) {
        if (listHelper != null) {
            listHelper.appendData(moreData, isFinalPage);
        }
    }

    @Override
    public void onDestroyView() {
        // The helper is marked destroyed before super.onDestroyView; the fields keep pointing at
        // it until onViewCreated builds the next one.
        if (listHelper != null) {
            listHelper.markDestroyed();
        }
        super.onDestroyView();
    }

    /**
     * 列表事件监听器（静态内部类 + 弱引用）
     *
     * 作用：
     * 1. 避免内存泄漏
     * 2. 定义列表加载策略
     */
    public static class FragmentListListener<M> implements PageListManager.ListCallback<M> {
        /**
         * Held weakly so the PageListManager that owns this listener does not keep the fragment
         * reachable; after collection the callbacks below do nothing.
         */
        public final WeakReference<BaseListFragment<? extends BaseListPresenter<?, M>, M>> viewRef;

        public FragmentListListener(BaseListFragment<? extends BaseListPresenter<?, M>, M> view) {
            this.viewRef = new WeakReference<>(view);
        }

        // 【关键】获取Presenter的安全方式
        public final BaseListPresenter<?, M> getListPresenter() {
            BaseListFragment<? extends BaseListPresenter<?, M>, M> view = viewRef.get();
            // Returns null once the fragment is gone, so callers must check before use.
            return (view == null) ? null : view.mPresenter;
        }

        @Override
        public void onItemClicked(int position, M item) {
            BaseListFragment<? extends BaseListPresenter<?, M>, M> view = viewRef.get();
            if (view != null) view.onItemClicked(position, item);
        }

        @Override
        public void onErrorRetry(int targetPage) {
            BaseListPresenter<?, M> presenter = getListPresenter();
            if (presenter != null) {
                // Retries the failed page number reported by the manager, together with the
                // presenter's stored nextCursor.
                presenter.loadNextPage(targetPage);
            }
        }

        @Override
        public void onRefresh() {
            BaseListPresenter<?, M> presenter = getListPresenter();
            if (presenter != null) {
                // A refresh always requests page 1 with cursor "0"; the presenter drops it into
                // setLoading(true) if a request is already running.
                presenter.refresh();
            }

        }
    }

}
