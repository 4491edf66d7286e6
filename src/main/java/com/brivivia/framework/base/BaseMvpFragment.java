/*
 * Gives fragments the same presenter lifecycle as BaseMvpActivity. Here the arguments are read
 * after super.onCreate, once BaseFragment has taken the page name and source from them.
 * initPresenter may return null, which skips the presenter's onCreate and onDestroy.
 */
package com.brivivia.framework.base;

import android.os.Bundle;

/**
 * MVP Fragment：创建时先取参数(getIntentData)，再由initPresenter创建Presenter，销毁时销毁Presenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    public P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter，无Presenter时返回null
     */
    public P initPresenter() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 读取arguments中的参数
     */
    public void getIntentData() {
    }

    /**
     * 页面来源参数：来源与页面名称，交给setArguments后由本类读取
     */
    public Bundle newPageSourceBundle(String pageSource, String pageName) {
        // The delegator takes the name first and the source second, the reverse of this method's
        // parameter order.
        return BasePageNameDelegator.newBundle(pageName, pageSource);
    }
}
