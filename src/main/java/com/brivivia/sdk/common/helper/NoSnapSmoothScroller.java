/*
 * Smooth scroller that, on both axes, always ends with the target item aligned to the start edge
 * of the RecyclerView, rather than an edge chosen from the scroll direction.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * @desc : 平滑滚动时将目标项对齐到起始位置
 */
public class NoSnapSmoothScroller extends LinearSmoothScroller {
    public NoSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
