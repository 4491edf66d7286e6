/*
 * Abstract presenter that loads a paged list through background messages and reports back through
 * ListView. loadPage and refresh set isLoading and post a background message.
 * handleBackgroundMessage calls fetchPage, which asks requestPage for data and keeps it in
 * lastPage, then posts a UI message carrying processResult's output. handleUiMessage calls the
 * matching view method and clears isLoading, so only one request runs at a time and further calls
 * are dropped until its UI message is handled. Subclasses describe the request through getApiId,
 * getPageSize and getResponseClass, or override requestPage.
 */
package com.brivivia.sdk.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.data.remote.task.PagedListTask;

/**
 * 功  能: 列表页Presenter基类
 */
public abstract class BaseListPresenter<V extends BaseListPresenter.ListView, M>
        extends BaseWorkerPresenter<V> {


    /**
     * 列表View接口
     */
    public interface ListView<M> {

        /**
         * 刷新数据成功
         *
         * @param result 数据
         */
        void onDataLoaded(PageResult<M> result, boolean isLastPage);

        /**
         * 加载更多数据成功
         *
         * @param result 数据
         */
        void onMoreDataLoaded(PageResult<M> result, boolean isLastPage);

        /**
         * 加载数据失败
         */
        void onLoadFailed(int pageIndex);

        /**
         * 开始刷新数据
         */
        void onRefreshStart();

        /**
         * 刷新数据为空
         */
        void onEmpty();

        /**
         * ItemView点击事件
         *
         * @param position 坐标
         * @param element  数据
         */
        void onItemClicked(int position, M element);
    }


    // 数据刷新消息
    public static final int MSG_UI_REFRESH_DATA = 0x10001;
    // 数据为空
    public static final int MSG_UI_REFRESH_EMPTY = 0x10002;
    // 加载更多列表完成
    public static final int MSG_UI_MORE_DATA = 0x1003;
    // 加载列表失败
    public static final int MSG_UI_LOAD_ERROR = 0x1004;
    // 开始刷新数据
    public static final int MSG_UI_REFRESH_START = 0x1005;

    // 获取列表数据
    public static final int MSG_BG_LOAD_PAGE = 0x2001;
    // 刷新列表数据
    public static final int MSG_BG_REFRESH = 0x2002;

    // 异步请求标识
    public boolean isLoading = false;

    //上一次加载的数据
    public PageResult<M> lastPage;

    public BaseListPresenter() {
        this(null);
    }

    public BaseListPresenter(V view) {
        super(view);
    }

    /**
     * 加载更多
     *
     * @param page 页码
     */
    public void loadPage(int page) {
        // A second call while a request is pending is ignored, not queued; the flag is cleared
        // only in handleUiMessage.
        if (isLoading) {
            return;
        }
        // 触发加载更多下一页数据
        isLoading = true;
        Message message = obtainBackgroundMessage();
        message.what = MSG_BG_LOAD_PAGE;
        // The page number travels in arg1 and is read back in handleBackgroundMessage.
        message.arg1 = page;
        sendBackgroundMessage(message);
    }


    /**
     * 刷新数据
     */
    public void refresh() {
        if (isLoading) {
            return;
        }
        // 刷新列表数据
        isLoading = true;
        // A refresh always fetches page 1 with lastId "0".
        sendEmptyBackgroundMessage(MSG_BG_REFRESH);
    }



    /**
     * 处理页码数据请求
     *
     * @param isRefresh 是否是刷新操作
     * @param pageNum   页码
     */
    public final PageResult<M> fetchPage(boolean isRefresh, int pageNum) {
        //刷新、第一页或上一次数据没有lastId时，lastId取"0"
        String lastId = "0";
        // Paging cursor: only a non-refresh request past page 1 reuses the previous result's
        // lastId. For example, if lastPage.getLastId() is "57", loadPage(3) sends "57", while
        // loadPage(1) or refresh() sends "0".
        if (!isRefresh && pageNum != 1 && lastPage != null && !TextUtils.isEmpty(lastPage.getLastId())) {
            lastId = lastPage.getLastId();
        }

        // lastPage is overwritten even with null, so after a failed request the next page starts
        // again from lastId "0".
        lastPage = requestPage(pageNum, lastId);
        return lastPage;
    }


    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case MSG_BG_REFRESH:
                PageResult<M> refreshResult = fetchPage(true, 1);
                // A null refresh result is reported as empty (MSG_UI_REFRESH_EMPTY), not as a load
                // error.
                if (refreshResult != null) {
                    Message message = obtainUiMessage();
                    message.what = MSG_UI_REFRESH_DATA;
                    message.obj = processResult(refreshResult);
                    message.sendToTarget();
                } else {
                    //获取null时直接返回空页面
                    sendEmptyUiMessage(MSG_UI_REFRESH_EMPTY);
                }
                break;
            case MSG_BG_LOAD_PAGE:
                int pageIndex = msg.arg1;
                // Page 1 requested through loadPage first tells the view that a refresh is
                // starting; the data itself still arrives as MSG_UI_MORE_DATA.
                if (pageIndex == 1) {
                    sendEmptyUiMessage(MSG_UI_REFRESH_START);
                }
                PageResult<M> pageResult = fetchPage(false, pageIndex);
                if (pageResult != null) {
                    Message message = obtainUiMessage();
                    message.what = MSG_UI_MORE_DATA;
                    message.obj = processResult(pageResult);
                    message.sendToTarget();
                } else {
                    Message message = obtainUiMessage();
                    message.what = MSG_UI_LOAD_ERROR;
                    // The failed page index is carried in arg1 and passed to onLoadFailed.
                    message.arg1 = pageIndex;
                    sendUiMessage(message);
                }
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_UI_REFRESH_DATA:
                // hasNext == 0 marks the last page, so hasNext 1 gives isLastPage false. The
                // instanceof check also skips a null result from processResult, and isLoading is
                // still cleared below whether or not a view is attached.
                if (mView != null && msg.obj instanceof PageResult) {
                    PageResult<M> refreshPage = (PageResult<M>) msg.obj;
                    mView.onDataLoaded((PageResult<M>) msg.obj, refreshPage.getHasNext() == 0);
                }
                isLoading = false;
                break;
            case MSG_UI_MORE_DATA:
                if (mView != null && msg.obj instanceof PageResult) {
                    PageResult<M> morePage = (PageResult<M>) msg.obj;
                    mView.onMoreDataLoaded((PageResult<M>) msg.obj,
                            morePage.getHasNext() == 0);
                }
                isLoading = false;
                break;
            case MSG_UI_LOAD_ERROR:
                if (mView != null) {
                    mView.onLoadFailed(msg.arg1);
                }
                isLoading = false;
                break;
            case MSG_UI_REFRESH_EMPTY:
                if (mView != null) {
                    mView.onEmpty();
                }
                isLoading = false;
                break;
            // isLoading is not cleared here, because the page 1 fetch that sent this message is
            // still running.
            case MSG_UI_REFRESH_START:
                if (mView != null) {
                    mView.onRefreshStart();
                }
                break;
        }
    }


    /**
     * 通过请求拿到的数据，可用于自定义加工
     */
    public PageResult<M> processResult(PageResult<M> result) {
        // Runs on the background path before the UI message is built. Its return value becomes
        // msg.obj, so returning null makes handleUiMessage skip the view call.
        return result;
    }


    /**
     * 其它参数根据需求设置
     *
     * @param page   页码
     * @param lastId 最后一项id
     * @return 列表数据，请求失败时返回null
     */
    public PageResult<M> requestPage(int page, String lastId) {
        // Builds a PagedListTask from the subclass's api id, page size and response class. A task
        // that does not report success yields null, which callers treat as an empty refresh or a
        // failed page.
        PagedListTask<M> task = new PagedListTask<M>()
                .requestPage(getApiId(), page, lastId, getPageSize(),
                        getResponseClass());

        if (task.isSuccess()) {
            return task.getResult();
        }

        return null;
    }



    /**
     * Defaults are no response class, 10 items per page and api id 0; subclasses override these to
     * target their endpoint.
     */
    public Class getResponseClass() {
        return null;
    }

    public int getPageSize() {
        return 10;
    }

    public int getApiId() {
        return 0;
    }

}
