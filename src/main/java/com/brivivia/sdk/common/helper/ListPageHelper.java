/*
 * Wires a RecyclerView, its adapter, an optional SwipeRefreshLayout and a BaseListPresenter into
 * one paged list. The constructor configures the view from ListPageConfig, wraps the adapter in a
 * RecyclerBinder that adds header, footer and load-more, and shows a loading state through
 * LoadStateHelper. Page requests go from the helper (first load, reload, pull-to-refresh,
 * load-more) to presenter.loadPage or refresh. The caller then feeds results back through
 * refreshData, appendData or onPageLoaded, which update the adapter and footer state. Item clicks
 * are forwarded to the ListView listener.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerBinder;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerBinderBuilder;

/**
 * @desc : 列表功能辅助类
 * 用于统一管理列表的加载逻辑
 */
public class ListPageHelper<M> {

    /**
     * Page sizes offered to callers; neither is read inside this class.
     */
    public static final int PAGE_SIZE = 20;
    public static final int SMALL_PAGE_SIZE = 10;
    public Activity activity;
    public LoadStateHelper stateHelper;
    public RecyclerBinder wrapperAdapter;
    public RecyclerView recyclerView;
    public BaseListPresenter presenter;
    public BaseRecyclerAdapter adapter;
    public BaseListPresenter.ListView listener;
    public ListPageConfig config;
    public SwipeRefreshLayout refreshLayout;

    /**
     * 构造器
     *
     * @param activity        所在activity
     * @param listener        列表事件监听器
     * @param srl             swipe refresh layout（可选，传null表示不启用）
     * @param config          列表配置
     * @param presenter       列表presenter
     * @param recyclerView    列表view
     * @param baseBindAdapter recyclerview adapter基类
     */
    public ListPageHelper(Activity activity, BaseListPresenter.ListView listener, ListPageConfig config, BaseListPresenter presenter, RecyclerView recyclerView, BaseRecyclerAdapter baseBindAdapter, SwipeRefreshLayout srl) {
        // Delegates with a background colour of -1, which is passed on unchanged to
        // LoadStateHelper.
        this(activity, listener, config, presenter, recyclerView, baseBindAdapter, srl, -1);
    }

    /**
     * 构造器
     *
     * @param activity        所在activity
     * @param listener        列表事件监听器
     * @param srl             swipe refresh layout（可选，传null表示不启用）
     * @param config          列表配置
     * @param presenter       列表presenter
     * @param recyclerView    列表view
     * @param baseBindAdapter recyclerview adapter基类
     */
    public ListPageHelper(Activity activity, BaseListPresenter.ListView listener, ListPageConfig config,
                          BaseListPresenter presenter, RecyclerView recyclerView, BaseRecyclerAdapter baseBindAdapter,
                          SwipeRefreshLayout srl, int backgroundColor) {
        this.activity = activity;
        this.listener = listener;
        this.config = config;
        this.presenter = presenter;
        this.recyclerView = recyclerView;

        //参数非空处理
        if (activity == null || listener == null || config == null || presenter == null || recyclerView == null) {
            // Fields are assigned before this check, but on this early return wrapperAdapter,
            // adapter and stateHelper stay null, which is why most methods below null-check them.
            return;
        }

        // Tells RecyclerView that adapter changes do not alter its own size, so item updates need
        // no full relayout.
        recyclerView.setHasFixedSize(true);

        //配置recyclerview
        configureRecyclerView(this.config.getLayoutManager(), this.config.getItemDecoration());


        //配置recyclerview adapter
        setupAdapter(baseBindAdapter);

        //配置swipe refresh layout
        setupRefreshLayout(srl);

        //添加header view
        addHeaderView(this.config.getHeaderView());

        //添加footer view
        addFooterView(this.config.getLoadingView());

        //通知辅助类，加载状态管理
        stateHelper = new LoadStateHelper(this.recyclerView, backgroundColor);
        // Runs last so the loading state appears over a list whose adapter, header and footer are
        // already in place; the header and footer calls above only take effect because
        // setupAdapter has already created wrapperAdapter.
        stateHelper.showLoadingDefault();
    }

    /**
     * Static accessors used by the anonymous listeners below to read the helper's presenter and
     * listener at event time.
     */
    public static BaseListPresenter getPresenter(ListPageHelper helper) {
        return helper.presenter;
    }

    public static BaseListPresenter.ListView getListener(ListPageHelper helper) {
        return helper.listener;
    }

    /**
     * 获取默认的列表资源id
     */
    public static int getDefaultLayoutId() {
        return ResourceUtil.LayoutRes.listLayout;
    }

    /**
     * 适用的自定义 recycler view 的 layout manager
     * @param isVertical
     * @return
     */
    public static RecyclerView.LayoutManager createLinearLayoutManager(boolean isVertical) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(BtgoSdk.getAppContext());
        layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * 适用的自定义 recycler view 的 layout manager
     * @param recyclerView
     * @param spanCount
     * @return
     */
    public static RecyclerView.LayoutManager createGridLayoutManager(RecyclerView recyclerView, final int spanCount) {
        // Returns null when no RecyclerView is given; the span lookup reads the view's adapter
        // only at layout time, so an adapter must be set on the view before it lays out.
        if (recyclerView != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(BtgoSdk.getAppContext(), spanCount);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = recyclerView.getAdapter().getItemViewType(position);
                    // Item view types -2 and -3 fill the whole row while every other type takes
                    // one cell; with spanCount 3, a -2 item uses 3 spans and a normal item 1.
                    switch (itemType) {
                        case -2:
                        case -3:
                            return spanCount;
                        default:
                            return 1;
                    }
                }
            });
            return layoutManager;
        }
        return null;
    }

    /**
     * 根据config中的配置重新加载数据
     * 适合配置不变，但是需要更新数据请求条件的情景，例如：筛选、搜索
     */
    public ListPageHelper reloadData() {
        // Clears before reading getNextPageIndex, so the requested page is computed from the
        // emptied adapter rather than from the current data.
        if (presenter != null && adapter != null) {
            adapter.clearDatas();
            presenter.loadPage(adapter.getNextPageIndex());
        }
        return this;
    }

    /**
     * 如果当前列表没有数据，则加载第一页数据
     * activity初始化完毕以后，根据实际情况调用此方法
     */
    public ListPageHelper loadIfEmpty() {
        if (presenter == null || adapter == null) {
            return this;
        }
        // Only an empty adapter triggers a request, so calling this repeatedly does not reload
        // data already shown.
        if (adapter.getItemCount() == 0) {
            presenter.loadPage(adapter.getNextPageIndex());
        }
        return this;
    }

    /**
     * 基于config配置，自动启动配置
     */
    public ListPageHelper<M> loadIfNeeded() {
        // Reads config without a null check, so it must not be called on a helper built with a
        // null config.
        if (config.isAutoLoad()) {
            loadIfEmpty();
        }
        return this;
    }



    public int getWrapperItemCount() {
        // Returns 0 while no wrapper exists, e.g. when the constructor returned early or no
        // adapter was bound.
        return wrapperAdapter != null ? wrapperAdapter.getDataCount() : 0;
    }



    public RecyclerBinder getWrapperAdapter() {
        return wrapperAdapter;
    }

    /**
     * 添加头部自定义view
     */
    public final void addHeaderView(View headerView) {
        if (wrapperAdapter != null && headerView != null) {
            // Each call sets the wrapped adapter's header count to 1, however many headers have
            // been added.
            wrapperAdapter.addHeaderView(headerView);
            wrapperAdapter.getWrappedAdapter().setHeaderNum(1);
        }
    }

    /**
     * 添加底部自定义view
     */
    public void addFooterView(View footView) {
        if (wrapperAdapter != null && footView != null) {
            wrapperAdapter.addFooterView(footView);
        }
    }

    /**
     * 加载数据失败
     * 停止刷新动画
     */
    public void onRefreshFailed() {
        // Only stops the spinner and shows a toast; list contents and footer state are left as
        // they were.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtil.show("刷新失败");
    }

    /**
     * 自定义列表空状态，数据为空的时候需要自定义内容，
     */
    public void showEmptyState() {
        //向footerview添加空状态视图
        if (stateHelper != null) {
            // Uses config.getContentView(), not getEmptyView(), which onPageLoaded shows instead.
            stateHelper.showCustomFooterView(config.getContentView());
        }
    }

    /**
     * 刷新页面数据-添加刷新的数据
     *
     * @param dataPage   数据
     * @param isNoMore   是否没有更多数据
     */
    public void refreshData(PageResult<M> dataPage, boolean isNoMore) {
        // finishLoading runs first, so the state view is hidden and hasMore is updated before the
        // new list replaces the old one; dataPage must be non-null because its list is read
        // directly.
        finishLoading(isNoMore);
        // Re-adds the configured loading view as a footer after every page.
        addFooterView(config.getLoadingView());
        if (adapter != null) {
            adapter.refreshAllData(dataPage.getList());
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }



    /**
     * 追加数据
     *
     * @param data       数据
     * @param isNoMore 是否没有更多数据
     */
    public void appendData(PageResult<M> data, boolean isNoMore) {
        finishLoading(isNoMore);
        addFooterView(config.getLoadingView());
        if (adapter != null) {
            // Adds the page after the existing items instead of replacing them, and unlike
            // refreshData leaves the refresh spinner untouched.
            adapter.showMoreData(data.getList());
        }
    }

    /**
     * 数据加载完成/失败
     */
    public void onPageLoaded(int pageIndex) {
        if (stateHelper != null) {
            // Page 1 shows the config's empty view as a tip; any later page only sets hasMore to
            // true on the wrapper and leaves its items as they are.
            if (pageIndex == 1) {
                //第一页，无数据，显示空状态的UI
                stateHelper.showCustomTipView(config.getEmptyView());
            } else {
                if (wrapperAdapter != null) {
                    wrapperAdapter.setHasMore(true);
                }
            }
        }
    }

    /**
     * 配置swipe refresh layout
     *
     * @param srl
     */
    public void setupRefreshLayout(SwipeRefreshLayout srl) {
        if (srl == null) {
            return;
        }
        refreshLayout = srl;
        refreshLayout.setEnabled(false); // 先禁用，加载数据以后启用
        //配置样式
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_purple);
        // Places the spinner between offsets 0 and 250 pixels from the top, without scaling.
        refreshLayout.setProgressViewOffset(false, 0, 250);
        //配置刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is looked up when the refresh fires, and nothing is requested if
                // it is null.
                if (getPresenter(ListPageHelper.this) != null) {
                    //下拉刷新，重新加载数据
                    getPresenter(ListPageHelper.this).refresh();
                }
            }
        });
    }

    /**
     * 配置recyclerview参数
     *
     * @param layoutManager recyclerview的layout manager，布局管理
     * @param itemDecor     recyclerview的item decoration，例如分隔线
     */
    public final void configureRecyclerView(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecor) {
        if (recyclerView == null || activity == null) {
            return;
        }
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (itemDecor != null) {
            recyclerView.addItemDecoration(itemDecor);
        }
    }

    /**
     * 配置列表适配器
     *
     * @param baseBindAdapter 列表适配器
     */
    public final void setupAdapter(final BaseRecyclerAdapter baseBindAdapter) {
        // Load-more always asks for the adapter's next page index, so the requested page follows
        // what the adapter currently holds.
        bindAdapter(baseBindAdapter, new RecyclerBinder.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerBinder.LoadMoreView refreshView) {
                //加载更多数据，这里指加载下一页
                if (getPresenter(ListPageHelper.this) != null) {
                    getPresenter(ListPageHelper.this).loadPage(baseBindAdapter.getNextPageIndex());
                }
            }
        });
    }

    /**
     * 绑定列表适配器
     *
     * @param baseBindAdapter 列表适配器
     * @param listView        加载更多的事件
     */
    public ListPageHelper bindAdapter(BaseRecyclerAdapter baseBindAdapter, RecyclerBinder.OnLoadMoreListener listView) {
        // Without a RecyclerView or an adapter nothing is bound and adapter and wrapperAdapter
        // keep their previous values.
        if (recyclerView == null || baseBindAdapter == null) {
            return this;
        }
        adapter = baseBindAdapter;
        RecyclerBinderBuilder binderBuilder = RecyclerBinderBuilder.with(baseBindAdapter);
        binderBuilder.setLayoutMode(config.isGridMode(), config.getSpanCount());
        binderBuilder.setOnLoadMoreListener(listView);
        binderBuilder.setFooterView(config.getFooterView());
        binderBuilder.setLoadMoreEnabled(config.isLoadMoreEnabled());
        // bindTo attaches the wrapper to the RecyclerView; header, footer and hasMore calls go
        // through this wrapper, not the raw adapter.
        wrapperAdapter = binderBuilder.bindTo(recyclerView);
        //设置列表item的点击监听
        baseBindAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M>() {
            @Override
            public void onItemClicked(int position, M data) {
                if (getListener(ListPageHelper.this) != null) {
                    getListener(ListPageHelper.this).onItemClicked(position, data);
                }
            }
        });
        return this;
    }

    /**
     * 数据加载完成，统一做一些处理
     *
     * @param isNoMore
     */
    public final void finishLoading(boolean isNoMore) {
        // Common tail of every successful load: hides the loading view, enables pull-to-refresh
        // (kept off since setupRefreshLayout) and sets hasMore to the opposite of isNoMore.
        if (stateHelper != null) {
            stateHelper.hide();
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true); // 加载完成启用刷新功能
        }
        if (wrapperAdapter != null) {
            wrapperAdapter.setHasMore(!isNoMore);
        }
    }

    /**
     * 列表相关配置的参数合集
     */
    public interface ListPageConfig {
        //获取列表布局管理
        RecyclerView.LayoutManager getLayoutManager();

        //item间分割线或者其他
        RecyclerView.ItemDecoration getItemDecoration();

        /**
         * Passed with getSpanCount to RecyclerBinderBuilder.setLayoutMode in bindAdapter.
         */
        boolean isGridMode();

        //第一页无数据时显示的视图
        View getEmptyView();

        /**
         * getErrorText, getEmptyHint and getRequestTag are not read anywhere in this helper.
         */
        String getErrorText();

        String getEmptyHint();

        String getRequestTag();

        //获取列表是否自动加载
        boolean isAutoLoad();

        //获取一行显示列表格的数量
        int getSpanCount();

        //空状态时添加到底部的视图
        View getContentView();

        //交给列表包装器的底部视图
        View getFooterView();

        //头部自定义view
        View getHeaderView();

        /**
         * Passed to RecyclerBinderBuilder in bindAdapter to switch load-more on or off.
         */
        boolean isLoadMoreEnabled();

        //加载完成后添加的底部视图
        View getLoadingView();




    }
}
