/*
 * Drives a paged RecyclerView screen. The constructor picks a ListBuilder, using a
 * DefaultListConfig when none is given, and creates the LoadStateHelper. It then either shows the
 * loading state at once (auto-load) or prepares pull-to-refresh and, when the config has an empty
 * view, schedules view setup 300 ms later. Data arrives through onDataLoaded (replace) or
 * appendData (add); both first call resetState, which hides the state view, enables refresh,
 * applies the layout and binds the adapter through RecyclerBinderBuilder. Three one-shot flags
 * keep each setup step from running more than once, and the destroyed flag stops any setup step
 * that has not run yet.
 */
package com.brivivia.sdk.common.base.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListEventHandler;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerBinder;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerBinderBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 基本的列表展示管理类
 * 简化列表页面重复操作
 */
public class PageListManager<M> {

    private final RecyclerView recyclerView;
    private final BaseRecyclerAdapter<M, ?> adapter;
    private final SwipeRefreshLayout refreshLayout;
    private final LoadStateHelper stateView;
    private final ListEventHandler<M> eventHandler;
    private final ListBuilder config;
    /**
     * Null until bindAdapter succeeds; handleLoadedPage and the load-more toggles skip their work
     * while it is null.
     */
    private RecyclerBinder recyclerBinder;
    /**
     * These three flags make initRecyclerView, bindAdapter and initRefreshLayout run at most once;
     * each is set before the work and never cleared, because initViews is called again on every
     * resetState and onStateChanged.
     */
    private boolean layoutApplied = false;
    private boolean adapterBound = false;
    private boolean refreshBound = false;
    /**
     * Set only by markDestroyed; it blocks the three setup steps but not data updates, which still
     * reach the adapter.
     */
    private boolean destroyed = false; // 标记是否已销毁

    public PageListManager(RecyclerView recyclerView, BaseRecyclerAdapter<M, ?> adapter, ListCallback<M> callback, SwipeRefreshLayout refreshLayout, ListBuilder config) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // One handler is the adapter's click listener, the binder's listener and the refresh
        // listener, so every list event goes to the same callback.
        this.eventHandler = new ListEventHandler<>(adapter, callback);
        this.refreshLayout = refreshLayout;
        // The default config keeps the callback only through a WeakReference.
        if (config == null) {
            this.config = new DefaultListConfig<>(recyclerView, callback);
        } else {
            this.config = config;
        }
        // The config's state background goes to LoadStateHelper as given; ListBuilder's default is -1 (white).
        this.stateView = new LoadStateHelper(recyclerView, this.config.getStateBackgroundColor());
        // Auto-load shows the default loading state straight away and leaves refresh wiring and
        // binding to the first resetState; checkEmptyState reports an adapter that starts with no
        // rows.
        if (ListBuilder.isAutoLoad(this.config)) {
            this.stateView.showLoadingDefault();
            checkEmptyState();
        } else {
            // Otherwise the refresh layout is wired now but stays disabled until resetState. With
            // an empty view present, layout and binding are deferred 300 ms through a runnable
            // that holds this manager only weakly.
            initRefreshLayout();
            if (ListBuilder.getEmptyView(this.config) != null) {
                recyclerView.postDelayed(new DelayedInitRunnable<>(this), 300L);
            }
        }
    }

    /**
     * Replaces the whole list with the page's rows. resetState(isFinalPage) runs first so the
     * binder exists and load-more is set before handleLoadedPage reads the page. pageResult must
     * be non-null because its list is read directly. The spinner is stopped even when adapter is
     * null.
     */
    public void onDataLoaded(PageResult<M> pageResult, boolean isFinalPage) {
        resetState(isFinalPage);
        if (adapter != null) {
            adapter.refreshAllData(pageResult.getList());
            handleLoadedPage(pageResult);
            updateEmptyView();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds the RecyclerBinder once: it wires the click handler, load-more with the configured
     * page size, the title view and the empty-load flag, then adds the config's empty view as the
     * only header. It returns without work when already bound or destroyed, or when the
     * RecyclerView or adapter is null, so recyclerBinder can stay null.
     */
    public void bindAdapter() {
        if (adapterBound || destroyed || recyclerView == null || adapter == null) {
            return;
        }
        // Set before building, so a second call never wraps the adapter again.
        adapterBound = true;

        adapter.setItemClickListener(eventHandler);

        final RecyclerBinderBuilder builder = RecyclerBinderBuilder.create(adapter);
        builder.setLoadMore(ListBuilder.isLoadMoreEnabled(this.config), ListBuilder.getPageSize(this.config));
        builder.setListener(eventHandler);
        builder.setTitleView(ListBuilder.getTitleView(this.config));
        builder.setEmptyLoadEnabled(ListBuilder.isEmptyLoadEnabled(this.config));
        this.recyclerBinder = builder.build(recyclerView);
        View emptyView = ListBuilder.getEmptyView(this.config);
        if (emptyView != null) {
            this.recyclerBinder.addHeaderView(emptyView);
            // The wrapper's header count is set to match the one header just added.
            this.recyclerBinder.getWrapper().setHeaderNum(1);
        }
        // Under DefaultListConfig the loading view is null; setFooterView receives the config's
        // header view, which DefaultListConfig builds with the empty text.
        this.recyclerBinder.setLoadingView(ListBuilder.getLoadingView(this.config));
        this.recyclerBinder.setFooterView(ListBuilder.getHeaderView(config));
    }

    /**
     * Applies fixed size, the config's layout manager and the item decoration once; a null manager
     * or decoration is skipped and the RecyclerView keeps what it had.
     */
    private void initRecyclerView() {
        if (layoutApplied || destroyed || recyclerView == null) {
            return;
        }
        layoutApplied = true;

        recyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager layoutManager = ListBuilder.getLayoutManager(config);
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        final RecyclerView.ItemDecoration decor = ListBuilder.getItemDecoration(config);
        if (decor != null) {
            // Guarded by layoutApplied, so the decoration is added only once; adding it again
            // would make it apply twice.
            recyclerView.addItemDecoration(decor);
        }
    }

    /**
     * Layout comes before binding. Both steps are guarded, so repeated calls from resetState,
     * onStateChanged or getRecyclerBinder do nothing after the first successful run.
     */
    void initViews() {
        initRecyclerView();
        bindAdapter();
    }

    /**
     * Wires colours and the refresh listener once but leaves the layout disabled; only resetState
     * enables it, so pull-to-refresh is unavailable until data or a reset arrives.
     */
    private void initRefreshLayout() {
        if (refreshBound || destroyed || refreshLayout == null) {
            return;
        }
        refreshBound = true;

        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // End offset is 25 * 10f = 250, given in pixels with scaling off and a start of 0.
        refreshLayout.setProgressViewOffset(false, 0, (int) (25 * 10f));
        refreshLayout.setOnRefreshListener(eventHandler);
    }

    /**
     * Only sets the flag; views already bound stay as they are.
     */
    public void markDestroyed() {
        this.destroyed = true;
    }

    /**
     * Stops the spinner and shows a toast; the list contents and the state view are left
     * unchanged.
     */
    public void onRefreshFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtil.show("刷新失败");
    }

    /**
     * Shows the config's footer view as a custom footer on the state helper; the view is created
     * on first use and reused after that.
     */
    public void showLoadingState() {
        if (stateView != null) {
            stateView.showCustomFooterView(ListBuilder.getFooterView(config));
        }
    }

    /**
     * Empties the adapter, shows the empty view if the config has one, then tells the handler the
     * list is empty.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.clearDatas();
            updateEmptyView();
            eventHandler.notifyEmpty();
        }
    }

    /**
     * Notifies only when the adapter holds zero items; a null adapter or a non-empty list does
     * nothing.
     */
    public void checkEmptyState() {
        if (adapter != null && adapter.getItemCount() == 0) {
            eventHandler.notifyEmpty();
        }
    }

    /**
     * Builds the views on demand; the result can still be null when the manager is destroyed or
     * has no RecyclerView or adapter.
     */
    public RecyclerBinder getRecyclerBinder() {
        if (recyclerBinder == null) {
            initViews();
        }
        return recyclerBinder;
    }

    /**
     * Handles a page that reports more data (hasNext == 1) but carries no rows: the adapter's
     * index goes through incPageIndex and the binder is set to its empty state. Example: hasNext 1
     * with an empty or null list triggers it; hasNext 1 with 5 rows, or hasNext 0 with none, does
     * nothing.
     */
    private void handleLoadedPage(PageResult<M> pageResult) {
        if (pageResult == null || adapter == null || recyclerBinder == null) {
            return;
        }
        final List<M> datas = pageResult.getList();
        if (pageResult.getHasNext() == 1 && (datas == null || datas.size() == 0)) {
            adapter.incPageIndex();
            recyclerBinder.setEmptyState();
        }
    }

    /** The config's empty view (header 1) shows only while the list holds no rows. */
    private void updateEmptyView() {
        // Recomputed after every data change. Under DefaultListConfig the empty view is null, so
        // this does nothing.
        View emptyView = ListBuilder.getEmptyView(config);
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stops the spinner; unlike onRefreshFailed, no message is shown.
     */
    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adds the page's rows after the existing ones, with the same steps as onDataLoaded, except
     * that the refresh spinner is not touched.
     */
    public void appendData(PageResult<M> pageResult, boolean isFinalPage) {
        resetState(isFinalPage);
        if (adapter != null) {
            adapter.showMoreData(pageResult.getList());
            handleLoadedPage(pageResult);
            updateEmptyView();
        }
    }

    /**
     * A value of 1 shows the config's error view. Any other value binds the list if needed and
     * turns load-more back on.
     */
    public void onStateChanged(int stateLoading) {
        if (stateView != null) {
            if (stateLoading == 1) {
                stateView.showCustomTipView(ListBuilder.getErrorView(config));
            } else {
                initViews();
                if (recyclerBinder != null) {
                    recyclerBinder.setLoadMoreEnabled(true);
                }
            }
        }
    }

    /**
     * Load-more stays on until the final page is loaded. Both callers pass the presenter's
     * final-page flag straight through.
     */
    private void resetState(boolean isFinalPage) {
        // The general reset runs first so the binder exists before load-more is set. For example,
        // isFinalPage true turns load-more off and false keeps it on.
        resetState();
        if (recyclerBinder != null) {
            recyclerBinder.setLoadMoreEnabled(!isFinalPage);
        }
    }

    /**
     * Hides the state view, enables pull to refresh and binds the list; load-more stays as it is.
     */
    public void resetState() {
        if (stateView != null) {
            stateView.hide();
        }
        // This covers the auto-load path, where the constructor skipped refresh wiring.
        initRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
        // For auto-load screens the list is first laid out and bound here.
        initViews();
    }

    /**
     * Static helper that DelayedInitRunnable calls; it takes a raw PageListManager, so it accepts
     * a manager of any element type.
     */
    private static void initLazily(PageListManager manager) {
        manager.initViews();
    }

    /** 避免内存泄露 */
    static class DelayedInitRunnable<M> implements Runnable {
        /**
         * Weak, so a pending post does not keep the manager reachable; once it has been collected,
         * run does nothing.
         */
        private final WeakReference<PageListManager<M>> ref;

        DelayedInitRunnable(PageListManager<M> manager) {
            this.ref = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            PageListManager<M> manager = ref.get();
            if (manager != null) {
                initLazily(manager);
            }
        }
    }

    /**
     * 统一的回调处理
     */
    public interface ListCallback<M> {
        void onItemClicked(int position, M entity);

        /**
         * DefaultListConfig's error view calls this with 1 when clicked.
         */
        void onErrorRetry(int stateCode);

        void onRefresh();
    }

    /**
     * 页面配置类
     * 包含RecyclerView的布局管理器，列表页面常用的顶部和底部视图，
     * 分页和状态相关配置和行为也会在这里指定。
     */
    public static abstract class ListBuilder {
        /**
         * Each view and helper below is created by its create method on first access and then
         * cached. A null result is not cached, so that create method runs again on the next
         * access.
         */
        private RecyclerView.LayoutManager layoutManager = null;
        private RecyclerView.ItemDecoration itemDecoration = null;
        private View emptyView = null;
        private View loadingView = null;
        private View titleView = null;
        private View footerView = null;
        private View headerView = null;
        private View errorView = null;
        /**
         * These texts are only stored here. DefaultListConfig reads them when it creates its
         * views, so they must be set before the first access to take effect.
         */
        private String titleText = null;
        private String footerText = null;
        private String emptyText = null;
        private String retryText = null;
        /**
         * Background colour of the loading, error and footer views; DefaultListConfig leaves it unchanged.
         */
        private int stateBackgroundColor = -1;
        /**
         * Default page size; DefaultListConfig sets the same value again.
         */
        private int pageSize = 20;
        /**
         * When true, the manager shows its loading state at construction instead of wiring refresh
         * right away.
         */
        private boolean autoLoad = true;
        private boolean loadMoreEnabled = true;
        private boolean emptyLoadEnabled = true;

        public int getStateBackgroundColor() {
            return stateBackgroundColor;
        }

        public ListBuilder setStateBackgroundColor(int color) {
            stateBackgroundColor = color;
            return this;
        }

        /**
         * These static accessors read a config's fields or go through its lazy getters; the View
         * getters create the view on their first call.
         */
        public static boolean isAutoLoad(ListBuilder config) {
            return config.autoLoad;
        }

        public static View getEmptyView(ListBuilder config) {
            return config.getEmptyView();
        }

        public static View getHeaderView(ListBuilder config) {
            return config.getHeaderView();
        }

        public static View getFooterView(ListBuilder config) {
            return config.getFooterView();
        }

        public static View getErrorView(ListBuilder config) {
            return config.getErrorView();
        }

        public static RecyclerView.LayoutManager getLayoutManager(ListBuilder config) {
            return config.getLayoutManager();
        }

        public static RecyclerView.ItemDecoration getItemDecoration(ListBuilder config) {
            return config.getItemDecoration();
        }

        public static boolean isLoadMoreEnabled(ListBuilder config) {
            return config.loadMoreEnabled;
        }

        public static int getPageSize(ListBuilder config) {
            return config.pageSize;
        }

        public static View getTitleView(ListBuilder config) {
            return config.getTitleView();
        }

        public static boolean isEmptyLoadEnabled(ListBuilder config) {
            return config.emptyLoadEnabled;
        }

        public static View getLoadingView(ListBuilder config) {
            return config.getLoadingView();
        }

        public String getEmptyText() {
            return emptyText;
        }

        public ListBuilder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public String getFooterText() {
            return footerText;
        }

        public ListBuilder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public ListBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ListBuilder setEmptyLoadEnabled(boolean emptyLoad) {
            this.emptyLoadEnabled = emptyLoad;
            return this;
        }

        public ListBuilder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public String getRetryText() {
            return retryText;
        }

        public ListBuilder setRetryText(String retryText) {
            this.retryText = retryText;
            return this;
        }

        public String getTitleText() {
            return titleText;
        }

        public ListBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public ListBuilder setLoadMoreEnabled(boolean canLoadMore) {
            this.loadMoreEnabled = canLoadMore;
            return this;
        }

        /**
         * For the layout manager, the item decoration and the empty view, returning null makes the
         * manager skip that step.
         */
        protected abstract View createHeaderView();

        protected abstract View createErrorView();

        protected abstract View createLoadingView();

        protected abstract View createEmptyView();

        protected abstract View createFooterView();

        protected abstract View createTitleView();

        protected abstract RecyclerView.LayoutManager createLayoutManager();

        protected abstract RecyclerView.ItemDecoration createItemDecoration();

        private View getHeaderView() {
            if (this.headerView == null) {
                this.headerView = createHeaderView();
            }
            return headerView;
        }

        private View getErrorView() {
            if (this.errorView == null) {
                this.errorView = createErrorView();
            }
            return errorView;
        }

        private View getLoadingView() {
            if (this.loadingView == null) {
                this.loadingView = createLoadingView();
            }
            return loadingView;
        }

        private View getEmptyView() {
            if (this.emptyView == null) {
                this.emptyView = createEmptyView();
            }
            return emptyView;
        }

        private RecyclerView.ItemDecoration getItemDecoration() {
            if (this.itemDecoration == null) {
                this.itemDecoration = createItemDecoration();
            }
            return itemDecoration;
        }

        private RecyclerView.LayoutManager getLayoutManager() {
            if (this.layoutManager == null) {
                this.layoutManager = createLayoutManager();
            }
            return layoutManager;
        }

        private View getFooterView() {
            if (this.footerView == null) {
                this.footerView = createFooterView();
            }
            return footerView;
        }

        private View getTitleView() {
            if (this.titleView == null) {
                this.titleView = createTitleView();
            }
            return titleView;
        }
    }
}
