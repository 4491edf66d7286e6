/*
 * Orders the activity's setup. Intent data is read before BaseActivity's onCreate, and the
 * presenter is created and started after it. The presenter is destroyed before the activity's own
 * onDestroy. initPresenter may return null, which skips both presenter calls.
 */
package com.brivivia.framework.base;

import android.os.Bundle;

/**
 * MVP Activity：先读取Intent参数(getIntentData)，布局完成后由initPresenter创建Presenter，销毁时销毁Presenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super, so any fields it sets are in place before super.onCreate runs.
        getIntentData();
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Runs before super, so the presenter unregisters while the activity is still alive.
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
     * 读取Intent中的参数，在布局之前调用
     */
    public void getIntentData() {
    }
}
