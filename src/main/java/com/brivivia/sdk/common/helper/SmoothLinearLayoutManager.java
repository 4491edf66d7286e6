/*
 * LinearLayoutManager whose smoothScrollToPosition uses a NoSnapSmoothScroller built from the
 * stored context. The target position is set on the scroller before startSmoothScroll hands it to
 * the layout manager.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager{

    public Context context;

    public SmoothLinearLayoutManager(Context context) {
        super(context);
        this.context =context;
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new NoSnapSmoothScroller(context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
