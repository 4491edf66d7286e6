/*
 * Turns the fragment lifecycle and hide/show changes into one pair of visible and invisible
 * callbacks. onResume and showing call dispatchResume, onPause and hiding call dispatchPause, and
 * mVisibleResumed makes each callback fire once per visible period. Page name and source are read
 * from the arguments in onCreate, and all page-name calls go to BasePageNameDelegator.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivia.sdk.common.utils.ToastUtil;

/**
 * 标准Fragment：加载getLayoutResId()布局；可见时回调onFragmentResume，不可见时回调onFragmentPause；
 * 页面名称/来源取自arguments(见BasePageNameDelegator)。
 */
public abstract class BaseFragment extends Fragment implements BasePageNameSetter {

    private final BasePageNameDelegator mPageNameDelegator = new BasePageNameDelegator(this);
    /**
     * True until the first dispatchResume, which passes it on and clears it, so only the very
     * first visible period is marked as first.
     */
    private boolean mFirstResume = true;
    /**
     * Guards against repeated callbacks: it is set by the resume dispatch and cleared by the pause
     * dispatch.
     */
    private boolean mVisibleResumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read after super.onCreate, so a subclass that reads page data in its own
        // onCreate after calling super already sees it.
        BasePageNameDelegator.initBundleData(getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // A value of 0 means no layout, leaving view creation to Fragment's default.
        if (layoutResId != 0) {
            return inflater.inflate(layoutResId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden does not count as visible; it becomes visible when
        // onHiddenChanged(false) arrives.
        if (!isHidden()) {
            dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always dispatched. The flag makes it a no-op when the fragment was hidden and never
        // counted as visible.
        dispatchPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchPause();
        } else if (isResumed()) {
            dispatchResume();
        }
    }

    private void dispatchResume() {
        // Repeated resume signals, such as onResume followed by onHiddenChanged(false), produce
        // only one callback.
        if (mVisibleResumed) {
            return;
        }
        mVisibleResumed = true;
        boolean first = mFirstResume;
        mFirstResume = false;
        // isViewCreated is false when onCreateView returned no view.
        onFragmentResume(first, getView() != null);
    }

    private void dispatchPause() {
        if (mVisibleResumed) {
            mVisibleResumed = false;
            onFragmentPause();
        }
    }

    /**
     * 页面变为可见
     *
     * @param isFirstResume 是否第一次可见
     * @param isViewCreated 视图是否已创建
     */
    public void onFragmentResume(boolean isFirstResume, boolean isViewCreated) {
    }

    /**
     * 页面变为不可见
     */
    public void onFragmentPause() {
    }

    /**
     * 布局资源ID，0表示不加载布局
     */
    public int getLayoutResId() {
        return 0;
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Needs a focused view for its window token; without focus, nothing is hidden.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void setPageName(String pageName) {
        mPageNameDelegator.setPageName(pageName);
    }

    @Override
    public String getPageName() {
        return mPageNameDelegator.getPageName();
    }

    @Override
    public void setPageSource(String pageSource) {
        mPageNameDelegator.setPageSource(pageSource);
    }

    @Override
    public String getPageSource() {
        return mPageNameDelegator.getPageSource();
    }

    @Override
    public String getPageNamePath() {
        return mPageNameDelegator.getPageNamePath();
    }

    @Override
    public String getSubPageName() {
        return mPageNameDelegator.getSubPageName();
    }

    @Override
    public String getSubPageNamePath() {
        return mPageNameDelegator.getSubPageNamePath();
    }
}
