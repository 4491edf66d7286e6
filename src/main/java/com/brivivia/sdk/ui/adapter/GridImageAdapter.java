/*
 * Shows picked images in a grid, with a trailing add cell while fewer than maxCount images are
 * held. Every cell uses the same layout, and onBindViewHolder tells them apart by getItemViewType,
 * which treats the position equal to the list size as the add cell. The add cell calls
 * OnAddClickListener. Image cells load their path and offer a delete area that removes the path
 * from imagePaths in place and notifies the removal.
 */
package com.brivivia.sdk.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.helper.GlideImageLoader;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes : 九宫格图片适配器，未满时末尾显示添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.GridImageViewHolder> {

    public static final String TAG = "SdkGridImageAdapter";

    /**
     * Holds the paths shown. setImagePaths stores the caller's list itself, so deletions here
     * remove entries from that same list.
     */
    public List<String> imagePaths = new ArrayList<>();

    public static final int TYPE_ADD = 1;

    public static final int TYPE_IMAGE = 2;

    public LayoutInflater inflater;

    public ImageLoader imageLoader;

    public OnAddClickListener addClickListener;

    public OnItemClickListener itemClickListener;

    public int maxCount = 9;

    public GridImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getItemCount() {
        // Adds one cell for adding while under the limit. With maxCount 9 and 4 paths there are 5
        // items and position 4 is the add cell; with 9 paths there are 9 items and no add cell.
        if (imagePaths.size() < maxCount) {
            return imagePaths.size() + 1;
        } else {
            return imagePaths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        }
        return TYPE_IMAGE;
    }

    /**
     * Does not notify the adapter, so the caller has to refresh the list after replacing it.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public GridImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(ResourceUtil.LayoutRes.gridImageItem, parent, false);
        return new GridImageViewHolder(view);
    }

    public final boolean isAddPosition(int position) {
        // Only the position equal to the size can be the add cell, and getItemCount includes that
        // cell only while the size is below maxCount.
        return position == imagePaths.size();
    }

    @Override
    public void onBindViewHolder(final GridImageViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(ResourceUtil.DrawableRes.addImage);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickListener.onAddClick();
                }
            });
            // INVISIBLE hides the delete area while keeping its space in the layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position at click time, because earlier deletions
                    // shift positions after this bind. NO_POSITION is skipped, so such a click
                    // removes nothing.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        imagePaths.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the cells from the removed position onward so their contents
                        // match the shifted list.
                        notifyItemRangeChanged(position, imagePaths.size());
                    }
                }
            });

            String imagePath = imagePaths.get(position);
            try {
                // The boolean tells whether GlideImageLoader handled the load. When it is false,
                // the path is parsed as a Uri and set directly on the ImageView. Any exception is
                // logged, and the cell keeps the image it already had.
                boolean isSuc = GlideImageLoader.loadImage(holder.imageView, ResourceUtil.DrawableRes.imagePlaceholder, ResourceUtil.DrawableRes.imagePlaceholder, imagePath, -1, -1);
                LogUtil.d(TAG, "use glide " + isSuc);
                if (!isSuc) {
                    Uri uri = Uri.parse(imagePath);
                    holder.imageView.setImageURI(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "sdk load fail, e = " + e.getMessage());
            }


            // The item click is wired only if a listener was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        itemClickListener.onItemClick(position, v);
                    }
                });
            }
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    public static class GridImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout deleteLayout;

        public GridImageViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceUtil.IdRes.gridImage);
            deleteLayout = itemView.findViewById(ResourceUtil.IdRes.deleteLayout);
        }
    }
}
