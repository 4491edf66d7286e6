/*
 * Adds a gap of size pixels before every item except the first, above it in vertical lists or to
 * its left in horizontal ones. onDraw paints each gap in the given colour beneath the items.
 */
package com.brivivia.sdk.ui.widget.recyclerview.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间留出 size 的间隔，并用 color 填充
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    public final int orientation; // RecyclerView.VERTICAL / HORIZONTAL
    public final int size;
    public final Paint paint = new Paint();

    public ColorDividerItemDecoration(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 第一项之前不留间隔
        if (position <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, size, 0, 0);
        } else {
            outRect.set(size, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // There is nothing to paint when the gap is zero or negative.
        if (size <= 0) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // The gap sits just above the child's top margin. Example: size 8, top 100 and
                // margin 0 paint y 92 to 100 across the padded width.
                int bottom = child.getTop() - lp.topMargin;
                c.drawRect(parent.getPaddingLeft(), bottom - size, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            } else {
                int right = child.getLeft() - lp.leftMargin;
                c.drawRect(right - size, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
