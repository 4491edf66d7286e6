/*
 * Base activity for a paged list screen. It takes the RecyclerView and SwipeRefreshLayout from its
 * layout, builds the subclass's adapter plus a PageListManager, and acts as the ListView that a
 * BaseListPresenter reports to. Presenter results come in through the ListView callbacks and are
 * passed to the PageListManager, each behind a null check on listHelper. User actions flow the
 * other way: the manager calls ListActivityListener, which reaches the presenter through a weak
 * reference to this activity to refresh, retry a page or deliver a click. listHelper exists only
 * after initViews has run inside onCreate.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

import java.lang.ref.WeakReference;

/**
 * 通用列表 - Activity 基类
 *
 * <p>使用方式：
 * <pre>
 *   public class XxxActivity extends BaseListActivity&lt;XxxPresenter, Xxx&gt; {
 *       public void onItemClicked(int position, Xxx item) {}
 *       public BaseRecyclerAdapter&lt;Xxx, ?&gt; createAdapter() {}
 *       public XxxPresenter initPresenter() {}
 *   }
 * </pre>
 */
public abstract class BaseListActivity<P extends BaseListPresenter<?, M>, M> extends BaseTitleActivity<P>
        implements BaseListPresenter.ListView<M> {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseRecyclerAdapter<M, ?> adapter;
    public PageListManager<M> listHelper;
    public PageListManager.ListCallback<M> listener;
    public PageListManager.ListBuilder listConfig;

    public abstract BaseRecyclerAdapter<M, ?> createAdapter();

    public abstract void onItemClicked(int position, M item);

    /**
     * The default null is handed unchanged to PageListManager; override to return a ListBuilder
     * when the list needs its own settings.
     */
    public PageListManager.ListBuilder createConfig() {
        return null;
    }

    @Override
    public abstract P initPresenter();

    @Override
    public int getLayoutResId() {
        return DefaultListConfig.DEFAULT_LIST_LAYOUT_ID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must follow super.onCreate, since findViewById can only find views once the
        // layout is in place.
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        // ===== 第一步：获取视图组件引用 =====
        recyclerView = (RecyclerView) findViewById(ResourceUtil.IdRes.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ResourceUtil.IdRes.swipeRefreshLayout);
        // The background is cleared only when SdkUtil.isFromApp() returns false; a layout without
        // this view skips the step, but the null is still passed to PageListManager below.
        if (swipeRefreshLayout != null && !SdkUtil.isFromApp()) {
            swipeRefreshLayout.setBackground(null);
        }

        // ===== 第二步：创建适配器与监听器 =====
        adapter = createAdapter();
        // Created after the adapter and before PageListManager, which takes it as its callback; it
        // holds this activity only weakly.
        listener = new ListActivityListener<M>(this);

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
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Page source and name are pushed into the adapter on every resume, so the adapter
            // always carries what getPageSource and getPageName return at that moment.
            adapter.setPageSource(getPageSource());
            adapter.setPageName(getPageName());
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
        // The presenter calls this with its refresh flag when a request is already running, so
        // only a refresh that was turned away resets the helper; a blocked next-page load changes
        // nothing.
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
    public void onDestroy() {
        // The helper is marked destroyed before super.onDestroy runs; the field is not cleared, so
        // the same helper stays referenced afterwards.
        if (listHelper != null) {
            listHelper.markDestroyed();
        }
        super.onDestroy();
    }

    /**
     * 列表事件监听器（静态内部类 + 弱引用）
     *
     * 作用：
     * 1. 避免内存泄漏
     * 2. 定义列表加载策略
     */
    public static class ListActivityListener<M> implements PageListManager.ListCallback<M> {
        /**
         * A WeakReference does not keep the activity reachable, so the listener held by
         * PageListManager cannot pin it; once the activity is collected every callback below does
         * nothing.
         */
        public final WeakReference<BaseListActivity<? extends BaseListPresenter<?, M>, M>> viewRef;

        public ListActivityListener(BaseListActivity<? extends BaseListPresenter<?, M>, M> view) {
            this.viewRef = new WeakReference<>(view);
        }

        // 【关键】获取Presenter的安全方式
        public final BaseListPresenter<?, M> getListPresenter() {
            BaseListActivity<? extends BaseListPresenter<?, M>, M> view = viewRef.get();
            // Null means the activity is gone, and the callbacks treat that as nothing to do.
            return (view == null) ? null : view.mPresenter;
        }

        @Override
        public void onItemClicked(int position, M item) {
            BaseListActivity<? extends BaseListPresenter<?, M>, M> view = viewRef.get();
            if (view != null) view.onItemClicked(position, item);
        }

        @Override
        public void onErrorRetry(int targetPage) {
            BaseListPresenter<?, M> presenter = getListPresenter();
            if (presenter != null) {
                // A failed page is retried through loadNextPage with the page number the manager
                // reports, together with the presenter's current nextCursor.
                presenter.loadNextPage(targetPage);
            }
        }

        @Override
        public void onRefresh() {
            BaseListPresenter<?, M> presenter = getListPresenter();
            if (presenter != null) {
                // refresh always asks for page 1 with cursor "0"; if a request is still running,
                // the presenter sends setLoading(true) instead of starting a new one.
                presenter.refresh();
            }

        }
    }

}
