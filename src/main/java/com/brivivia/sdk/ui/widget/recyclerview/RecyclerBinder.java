/*
 * Wraps an adapter so the list reads as follows: one header item (present only while header views
 * exist), then the wrapped items shifted by that header, then one footer item that is always last.
 * The header and the footer are each a single container view, reused for every bind. Load-more is
 * driven by flags: hasMore and loading are set by setHasMore, setEmptyState, fireLoadMore and any
 * change in the wrapped adapter. checkLoadMore fires the listener when the footer item is on
 * screen; it runs after footer binding and on every scroll. attachTo must be called after the
 * RecyclerView has its layout manager.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 列表包装器：在 BaseRecyclerAdapter 外加一个头部项（所有头部视图）和一个尾部项（加载更多视图和尾部视图），
 * 列表滚到尾部且还有更多数据时通知 OnLoadMoreListener。
 * 头部项类型为 TYPE_HEADER，尾部项为 TYPE_FOOTER，网格布局中两者占满一行。
 */
public class RecyclerBinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType decides header and footer by position. A wrapped item whose type equals one
     * of these values would still get a header or footer holder from onCreateViewHolder.
     */
    public static final int TYPE_HEADER = -2;
    public static final int TYPE_FOOTER = -3;

    /**
     * 加载更多
     */
    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreView view);
    }

    /**
     * 尾部的加载状态区：还有更多时显示加载中视图；没有更多时，有数据显示到底视图，没有数据显示尾部视图（setFooterView）
     */
    public static class LoadMoreView {
        public final FrameLayout container;
        public View loadingView; // 加载中
        public View endView; // 没有更多
        public View footerView; // 没有更多且没有数据

        public LoadMoreView(Context context) {
            container = new FrameLayout(context);
            container.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public View getView() {
            return container;
        }

        public final void show(View view) {
            // Skipping when the view is already the only child avoids removing and re-adding it on
            // every update.
            if (view != null && container.getChildCount() == 1 && container.getChildAt(0) == view) {
                return;
            }
            // A null view leaves the container empty; this is how hide, and a missing footerView,
            // show nothing.
            container.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public void showLoading() {
            show(loadingView);
        }

        public void showEnd(boolean empty) {
            show(empty ? footerView : endView);
        }

        public void hide() {
            show(null);
        }

        public boolean isShowingLoading() {
            return loadingView != null && container.getChildCount() > 0 && container.getChildAt(0) == loadingView;
        }
    }

    public final BaseRecyclerAdapter wrappedAdapter;
    public RecyclerView recyclerView;
    public final LinearLayout headerContainer;
    public final LinearLayout footerContainer;
    public final LoadMoreView loadMoreView;
    public OnLoadMoreListener onLoadMoreListener;
    public boolean loadMoreEnabled = true; // 是否启用加载更多（配置）
    public boolean hasMore = false; // 是否还有下一页（运行时）：第一页加载完才知道
    public boolean emptyLoadEnabled = true; // 没有数据时是否也可以加载更多
    public boolean loading = false; // 已通知加载更多，等待结果
    public int pageSize;

    public RecyclerBinder(BaseRecyclerAdapter adapter, Context context) {
        this.wrappedAdapter = adapter;
        headerContainer = newContainer(context);
        footerContainer = newContainer(context);
        loadMoreView = new LoadMoreView(context);
        // The load-more area is the only child the footer container gets in this class.
        footerContainer.addView(loadMoreView.getView());
        // Any change in the wrapped adapter is treated as the result of a load. It refreshes the
        // whole wrapper, because every position here is offset by the header item.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onWrappedDataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onWrappedDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onWrappedDataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onWrappedDataChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onWrappedDataChanged();
            }
        });
    }

    public static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public final void onWrappedDataChanged() {
        // Clearing loading lets the next scroll or footer bind ask for another page.
        loading = false;
        updateLoadMoreView();
        notifyDataSetChanged();
    }

    // ---- 包装的数据 ----

    public BaseRecyclerAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public BaseRecyclerAdapter getWrapper() {
        return wrappedAdapter;
    }

    public int getDataCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getHeaderCount() {
        // All header views share one item, so this is 0 or 1, never the number of header views.
        return headerContainer.getChildCount() > 0 ? 1 : 0;
    }

    // ---- 头部与尾部 ----

    public void addHeaderView(View view) {
        // Adding the same view twice is ignored.
        if (view == null || view.getParent() == headerContainer) {
            return;
        }
        detach(view);
        headerContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 所有头部视图同在一项里：被包装的适配器的点击位置要减去这一项
        wrappedAdapter.setHeaderNum(getHeaderCount());
        notifyDataSetChanged();
    }

    /**
     * 列表到底且为空时显示的尾部视图（与 setFooterView 同一个位置，后放入的替换先放入的）
     */
    public void addFooterView(View view) {
        setFooterView(view);
    }

    /**
     * 加载更多时显示的视图
     */
    public void setLoadingView(View view) {
        if (view != null) {
            loadMoreView.loadingView = view;
            updateLoadMoreView();
        }
    }

    /**
     * 没有更多数据、列表也是空的时候显示在尾部的视图
     */
    public void setFooterView(View view) {
        if (view != null) {
            loadMoreView.footerView = view;
            updateLoadMoreView();
        }
    }

    public static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- 加载更多 ----

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * 是否还有更多数据：加载完一页（或加载失败）后调用。这里不立刻加载：尾部项再次绑定或列表滚动时才加载，
     * 所以下一页加载失败后不会马上反复重试。
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.loading = false;
        updateLoadMoreView();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    /**
     * 这一页没有数据但还有下一页：接着加载下一页
     */
    public void setEmptyState() {
        // Unlike setHasMore, this checks at once, so an empty page leads straight to the next load
        // when the footer is visible.
        loading = false;
        hasMore = true;
        updateLoadMoreView();
        checkLoadMore();
    }

    public boolean canLoadMore() {
        // Example: with loading enabled, hasMore true, not loading, a listener set,
        // emptyLoadEnabled false and 0 items, this gives false, so an empty list never loads until
        // data arrives.
        return loadMoreEnabled && hasMore && !loading && onLoadMoreListener != null
                && (emptyLoadEnabled || getDataCount() > 0);
    }

    public final void updateLoadMoreView() {
        // Uses canLoadMore's conditions without loading and the listener, so the loading view
        // stays up while a page is being fetched.
        if (loadMoreEnabled && hasMore && (emptyLoadEnabled || getDataCount() > 0)) {
            loadMoreView.showLoading();
        } else {
            // An empty list shows footerView and a non-empty one shows endView; a null view leaves
            // the area blank.
            loadMoreView.showEnd(getDataCount() == 0);
        }
    }

    /**
     * 尾部项在屏幕上时通知加载更多
     */
    public final void checkLoadMore() {
        if (recyclerView == null || !canLoadMore()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        // The footer is always the last position, and findViewByPosition returns it only while it
        // is laid out.
        View footer = lm.findViewByPosition(getItemCount() - 1);
        if (footer != null && footer.getParent() == recyclerView) {
            fireLoadMore();
        }
    }

    public final void fireLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        // Set before the callback, so any check made during or after it returns early until a
        // result clears the flag.
        loading = true;
        onLoadMoreListener.onLoadMore(loadMoreView);
    }

    /**
     * 把包装器设到 RecyclerView 上；网格布局时头尾占满一行
     */
    public void attachTo(RecyclerView recyclerView, boolean gridMode) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // The span lookup is replaced only when the layout manager is already a GridLayoutManager
        // at this point.
        if (gridMode && lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                        return grid.getSpanCount();
                    }
                    // The original lookup receives the wrapped position; with a header, wrapper
                    // position 5 is asked as 4.
                    return inner.getSpanSize(position - getHeaderCount());
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
        // Runs before setAdapter, so the footer shows the right view on its first bind.
        updateLoadMoreView();
        recyclerView.setAdapter(this);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Example: two header views and ten items give 1 + 10 + 1 = 12. Position 0 is the header,
        // positions 1 to 10 map to wrapped 0 to 9, and 11 is the footer.
        return getHeaderCount() + getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // Checked after the header, so with no data and no headers, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerContainer : footerContainer;
            // The containers are single instances; one still held by an earlier holder's parent is
            // detached so it can be reused.
            detach(view);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // Marked not recyclable, so these holders keep their container instead of going into
            // the shared pool.
            holder.setIsRecyclable(false);
            return holder;
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            // 尾部进入屏幕：绑定结束后再通知，避免在布局过程中修改数据
            if (recyclerView != null && canLoadMore()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        checkLoadMore();
                    }
                });
            }
            return;
        }
        if (type == TYPE_HEADER) {
            return;
        }
        // Positions passed down exclude the header item.
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * 默认的加载中视图
     */
    public static View inflateDefaultLoading(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.ppxViewFooterBase, parent, false);
    }

    /**
     * 默认的没有更多视图
     */
    public static View inflateDefaultEnd(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.LayoutRes.ppxViewFooterBaseNoMore, parent, false);
    }
}
