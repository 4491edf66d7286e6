/*
 * Base presenter for paged lists. It starts page requests through the subclass's fetchData and
 * receives results on two MyNetBus targets registered in the constructor, one for refresh and one
 * for page loads, then turns them into ListView calls. A loading flag allows one request at a
 * time; requestData sets it and onBusCall clears it. nextCursor carries each result's last id into
 * the next loadNextPage call.
 */
package com.brivivia.sdk.common.base.list;

import android.text.TextUtils;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.PageResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用列表 - Presenter 基类
 *
 */
public abstract class BaseListPresenter<V extends BaseListPresenter.ListView<M>, M> extends BasePresenter<V> {

    public int currentPage = 0;
    /**
     * onBusCall overwrites it with each PageResult's last id; refresh ignores it and always sends
     * "0".
     */
    public String nextCursor = "0";
    public final String refreshTarget;
    public final String loadTarget;
    public boolean loading;
    /**
     * Shared by every subclass, so the numbers in generated ids rise across all list presenters,
     * not per class.
     */
    public static final AtomicInteger instanceCounter = new AtomicInteger(0);

    public BaseListPresenter(V view) {
        this(view, null);
    }

    public BaseListPresenter(V view, String customId) {
        super(view);
        // Without a custom id the id is the class's simple name plus the next counter value, e.g.
        // with the counter at 2 a class OrderPresenter gets "OrderPresenter_3" and the load target
        // "TARGET_BASE_LIST_LOAD_OrderPresenter_3"; a non-empty customId is used as given.
        String uniqueId = TextUtils.isEmpty(customId) ? getClass().getSimpleName() + "_" + instanceCounter.incrementAndGet() : customId;
        this.loadTarget = "TARGET_BASE_LIST_LOAD_" + uniqueId;
        this.refreshTarget = "TARGET_BASE_LIST_REFRESH_" + uniqueId;
        MyNetBus.registerUI(this, loadTarget);
        MyNetBus.registerUI(this, refreshTarget);
    }

    public void refresh() {
        requestData(refreshTarget, 1, "0", true);
    }

    public void loadNextPage(int targetPage) {
        requestData(loadTarget, targetPage, nextCursor, false);
    }

    public final void requestData(String target, int page, String cursor, boolean refresh) {
        if (loading) {
            // While busy, the new request is dropped and the view only receives the refresh flag.
            if (mView != null) mView.setLoading(refresh);
        } else {
            this.loading = true;
            this.currentPage = page;
            // onRefreshStart fires only for a page-load request of page 1, such as retrying the
            // first page; refresh() itself never triggers it.
            if (!refresh && page == 1 && mView != null) {
                mView.onRefreshStart();
            }

            fetchData(target, page, cursor);
        }

    }

    public abstract void fetchData(String target, int page, String cursor);

    @Override
    public void onBusCall(String target, Object... args) {
        V currentView = mView;
        if (currentView == null) {
            // With no view the result is dropped, but loading is still cleared so later requests
            // are not blocked.
            loading = false;
            return;
        }
        Object resultData = (args != null && args.length > 0) ? args[0] : null;
        // Anything other than a PageResult counts as failure: a refresh reports empty, and a page
        // load reports the page stored by requestData.
        if (!(resultData instanceof PageResult)) {
            if (refreshTarget.equals(target)) {
                currentView.onEmpty();
            } else if (loadTarget.equals(target)) {
                currentView.onLoadFailed(currentPage);
            }
        } else {
            PageResult<M> result = (PageResult) resultData;
            nextCursor = result.getLastId();
            // hasNext of 0 marks the final page; any other value means more pages remain.
            boolean finalPage = result.getHasNext() == 0;
            if (refreshTarget.equals(target)) {
                currentView.onDataLoaded(result, finalPage);
            } else if (loadTarget.equals(target)) {
                currentView.onMoreDataLoaded(result, finalPage);
            }
        }
        // Cleared for every target, including one that matches neither registered target.
        loading = false;
    }

    public interface ListView<M> {

        void onDataLoaded(PageResult<M> result, boolean finalPage);

        void onEmpty();

        void onRefreshStart();

        void onLoadFailed(int targetPage);

        void setLoading(boolean param);

        void onMoreDataLoaded(PageResult<M> moreData, boolean finalPage);
    }

}
