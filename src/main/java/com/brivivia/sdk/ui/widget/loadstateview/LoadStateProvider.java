/*
 * Declares the pair of calls that put a state view in place of content and take it away again.
 */
package com.brivivia.sdk.ui.widget.loadstateview;

import android.view.View;

/**
 * 把加载中、空、失败等状态视图放到内容视图位置上的策略
 */
public interface LoadStateProvider {

    void showStateView(View stateView);

    void hideStateView();
}
