/*
 * Base activity for a paged list shown inside the side-title layout. It places its list content
 * through getLayoutResId2, then wires the RecyclerView, SwipeRefreshLayout, the subclass's adapter
 * and a PageListManager the same way as the plain list activity. As the ListView for a
 * BaseListPresenter, it forwards each result callback to the manager when the manager exists.
 * SideListActivityListener carries refresh, retry and click events back to this activity and its
 * presenter through a weak reference. initViews2 runs inside onCreate, so listHelper is null
 * before then.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

import java.lang.ref.WeakReference;

/**
 * 侧边栏版本的列表 Activity 基类
 *
 * <p>使用方式：
 * <pre>
 *   public class XxxActivity extends BaseSideListActivity&lt;XxxPresenter, Xxx&gt; {
 *       public void onItemClicked(int position, Xxx item) {}
 *       public BaseRecyclerAdapter&lt;Xxx, ?&gt; createAdapter() {}
 *       public XxxPresenter initPresenter() {}
 *   }
 * </pre>
 */
public abstract class BaseSideListActivity<P extends BaseListPresenter<?, M>, M> extends BaseSideTitleActivity<P>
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
     * The default null goes straight into PageListManager; override to return a ListBuilder for
     * custom list settings.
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
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate returns, when the layouts from
        // getLayoutResId and getLayoutResId2 are expected to be in place.
        initViews2();
    }

    @Override
    public int getLayoutResId2() {
        // The list's own content layout, which must contain the recyclerView and
        // swipeRefreshLayout ids looked up in initViews2.
        return ResourceUtil.LayoutRes.sideListContent;
    }

    public void initViews2() {
        // ===== 第一步：获取视图组件引用 =====
        recyclerView = (RecyclerView) findViewById(ResourceUtil.IdRes.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ResourceUtil.IdRes.swipeRefreshLayout);
        if (swipeRefreshLayout != null && !SdkUtil.isFromApp()) {
            // The background is dropped only when SdkUtil.isFromApp() is false; a missing refresh
            // view skips this and reaches the helper as null.
            swipeRefreshLayout.setBackground(null);
        }

        // ===== 第二步：创建适配器与监听器 =====
        adapter = createAdapter();
        // Created before PageListManager, which takes it as the callback for clicks, retries and
        // refreshes.
        listener = new SideListActivityListener<M>(this);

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
        // The presenter sends its refresh flag when a request is already running, so only a
        // turned-away refresh resets the helper; false is ignored.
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
        if (listHelper != null) {
            // Marked before super.onDestroy runs; listHelper is not cleared, so the marked helper
            // is still referenced afterwards.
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
    public static class SideListActivityListener<M> implements PageListManager.ListCallback<M> {
        /**
         * A weak reference, so the listener held by PageListManager does not keep this activity
         * reachable; once it is collected, clicks, retries and refreshes are ignored.
         */
        public final WeakReference<BaseSideListActivity<? extends BaseListPresenter<?, M>, M>> viewRef;

        public SideListActivityListener(BaseSideListActivity<? extends BaseListPresenter<?, M>, M> view) {
            this.viewRef = new WeakReference<>(view);
        }

        // 【关键】获取Presenter的安全方式
        public final BaseListPresenter<?, M> getListPresenter() {
            BaseSideListActivity<? extends BaseListPresenter<?, M>, M> view = viewRef.get();
            // Null here means the activity is gone, and the callers then skip the presenter call.
            return (view == null) ? null : view.mPresenter;
        }

        @Override
        public void onItemClicked(int position, M item) {
            BaseSideListActivity<? extends BaseListPresenter<?, M>, M> view = viewRef.get();
            if (view != null) view.onItemClicked(position, item);
        }

        @Override
        public void onErrorRetry(int targetPage) {
            BaseListPresenter<?, M> presenter = getListPresenter();
            if (presenter != null) {
                // Retries the page number the manager reports, using the presenter's current
                // nextCursor as the cursor.
                presenter.loadNextPage(targetPage);
            }
        }

        @Override
        public void onRefresh() {
            BaseListPresenter<?, M> presenter = getListPresenter();
            if (presenter != null) {
                // Always asks for page 1 with cursor "0"; if a load is running, the presenter
                // calls setLoading(true) instead of fetching.
                presenter.refresh();
            }

        }
    }

}
