/*
 * Inflates the gift-copy float layout and exposes its drag area so it can be moved. It forwards a
 * list of GiftInfo to the embedded SdkGiftCopyRecyclerView. The close button calls
 * GiftFloatManager.release() instead of removing this view directly.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.helper.GiftFloatManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.container.ItemCollectionView;

import java.util.List;

public class SdkGiftCopyFloatView
        extends FrameLayout {

    //拖拽view的父布局
    public View dragView;
    //拖拽view的删除按钮
    public ImageView closeButton;
    //礼包列表
    public SdkGiftCopyRecyclerView recyclerView;


    public SdkGiftCopyFloatView(Context context) {
        super(context);
        // Every constructor runs initView, so the child layout exists whichever one the inflater
        // uses.
        initView(context);
    }

    public SdkGiftCopyFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SdkGiftCopyFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        // addView then attaches it with this frame's default params.
        View rootView = inflater.inflate(ResourceUtil.LayoutRes.giftCopyFloatLayout, null);
        dragView = rootView.findViewById(ResourceUtil.IdRes.dragLayout);
        closeButton = (ImageView) rootView.findViewById(ResourceUtil.IdRes.closeButton);
        recyclerView = (SdkGiftCopyRecyclerView) rootView.findViewById(ResourceUtil.IdRes.giftRecyclerView);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftFloatManager.release();
            }
        });
        addView(rootView);
    }

    public View getDragView() {
        return dragView;
    }

    public void setData(List<GiftInfo> data) {
        // Null when the inflated layout lacks the list id, in which case the data is dropped.
        ItemCollectionView collectionView = recyclerView;
        if (collectionView != null) {
            collectionView.setDatas(data);
        }
    }
}
