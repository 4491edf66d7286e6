/*
 * Inflates a layout with the RecyclerView as parent but without attaching it. The root therefore
 * gets layout params generated by the RecyclerView and can be added by an adapter later;
 * inflateView makes the same call.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 以 RecyclerView 为父布局填充列表的头、尾等视图（不附着），使其得到 RecyclerView 的 LayoutParams
 */
public class RecyclerViewHelper {

    public static View inflate(RecyclerView parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public static View inflateView(RecyclerView parent, int layoutRes) {
        return inflate(parent, layoutRes);
    }
}
