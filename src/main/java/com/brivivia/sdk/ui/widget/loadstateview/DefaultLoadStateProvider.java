/*
 * Keeps at most one state view beside the content view in the same parent and remembers the
 * content's own visibility so hideStateView can restore it. showStateView does nothing until the
 * content view has a parent.
 */
package com.brivivia.sdk.ui.widget.loadstateview;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 默认策略：把状态视图以内容视图的 LayoutParams 加到其父布局的同一位置，并隐藏内容视图；
 * 隐藏状态视图时移除它并恢复内容视图。内容视图在 SwipeRefreshLayout 里时（它只排一个子视图），换下的是 SwipeRefreshLayout。
 * 状态视图就是内容视图本身时（状态布局已填进内容视图），先移除之前的状态视图，再把它显示出来。
 */
public class DefaultLoadStateProvider implements LoadStateProvider {

    public final View contentView; // 被状态视图换下的视图
    public View stateView; // 当前显示的状态视图
    public int contentVisibility = View.VISIBLE; // 显示状态视图前内容视图的可见性

    public DefaultLoadStateProvider(View contentView) {
        // Only the direct parent is checked; the stored view is whatever occupies the content's
        // slot.
        if (contentView != null && contentView.getParent() instanceof SwipeRefreshLayout) {
            contentView = (View) contentView.getParent();
        }
        this.contentView = contentView;
    }

    @Override
    public void showStateView(View view) {
        if (contentView == null || view == null) {
            return;
        }
        if (view == contentView) {
            hideStateView();
            contentView.setVisibility(View.VISIBLE);
            return;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent == null) {
            return;
        }
        // Visibility is captured only when no state view is showing. Swapping one state view for
        // another therefore still restores the content's original visibility, not GONE.
        if (stateView == null) {
            contentVisibility = contentView.getVisibility();
        } else if (stateView != view) {
            parent.removeView(stateView);
        }
        // A view already in this parent is not added again. A view held by another parent is
        // detached first, because a view can have only one parent.
        if (view.getParent() != parent) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            int index = parent.indexOfChild(contentView);
            // Inserted right after the content view with its LayoutParams, so it takes the same
            // place in the layout.
            parent.addView(view, index + 1, contentView.getLayoutParams());
        }
        stateView = view;
        view.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void hideStateView() {
        if (stateView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) stateView.getParent();
        if (parent != null) {
            parent.removeView(stateView);
        }
        // Cleared so the next showStateView captures the content's visibility again.
        stateView = null;
        if (contentView != null) {
            contentView.setVisibility(contentVisibility);
        }
    }
}
