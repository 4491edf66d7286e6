/*
 * Dialog that holds a presenter while it is shown: show creates one through createPresenter and
 * calls onCreate, and dismiss calls onDestroy before closing.
 */
package com.brivivia.sdk.common.base;

import android.app.Dialog;
import android.content.Context;

import com.brivivia.framework.base.BasePresenter;

/**
 * 可持有Presenter的Dialog
 */
public abstract class BasePresenterDialog<P extends BasePresenter> extends
        Dialog {

    public P presenter;

    public BasePresenterDialog(Context context) {
        super(context);
    }

    public BasePresenterDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.dismiss();
    }

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void show() {
        super.show();
        // Created after super.show, so each show builds a new presenter. The default
        // createPresenter returns null, which leaves the dialog without one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }
}
