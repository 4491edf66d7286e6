/*
 * Keeps the list data inside the adapter and sends the matching notify call for each change,
 * updating by item or range where it can. Paging is tracked by mPageIndex: refreshAllData sets it
 * to 1, showMoreData and incPageIndex add one, and clearDatas resets it to 0. Clicks are wired in
 * onBindViewHolder and map the holder's position back to a data index by subtracting mHeaderNum.
 */
package com.brivivia.framework.base;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：持有数据表、分页页码、统计用页面名称/来源，
 * onBindViewHolder把条目点击交给OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 条目点击
     */
    public interface OnItemClickListener<M> {
        void onItemClicked(int position, M data);
    }

    /**
     * Final and returned directly by getDatas; changes made through that returned list send no
     * notify.
     */
    private final List<M> mDatas = new ArrayList<>();
    private OnItemClickListener<M> mItemClickListener;
    /** 已加载到的页码，0为未加载 */
    private int mPageIndex;
    private String mPageName;
    private String mPageSource;
    /** 列表包装器（RecyclerBinder）放在本适配器前面的头部项数，点击位置要减去它 */
    private int mHeaderNum;

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 绑定条目点击；子类在自己的绑定前调用
     */
    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // A new listener is set on every bind. It reads the position at click time, so moves after
        // binding are respected.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // For example, with 1 header, adapter position 3 becomes index 2. An index out
                    // of range reaches the listener with null data.
                    pos -= mHeaderNum;
                    mItemClickListener.onItemClicked(pos, getDataAtIndex(pos));
                }
            }
        });
    }

    public void setHeaderNum(int headerNum) {
        mHeaderNum = headerNum;
    }

    public void setItemClickListener(OnItemClickListener<M> listener) {
        mItemClickListener = listener;
    }

    public M getDataAtIndex(int index) {
        if (index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    public List<M> getDatas() {
        return mDatas;
    }

    public void addData(M data) {
        if (data != null) {
            mDatas.add(data);
            // Notifies only the new last row; for example, adding to 4 items notifies position 4.
            notifyItemInserted(mDatas.size() - 1);
        }
    }

    public void addDatas(List<M> datas) {
        if (datas != null && !datas.isEmpty()) {
            int start = mDatas.size();
            mDatas.addAll(datas);
            // start is the old size, so adding 3 items to 5 notifies positions 5 to 7.
            notifyItemRangeInserted(start, datas.size());
        }
    }

    /**
     * 清空数据，页码回到0
     */
    public void clearDatas() {
        mDatas.clear();
        // Reset so that getNextPageIndex asks for page 1 again.
        mPageIndex = 0;
        notifyDataSetChanged();
    }

    public void deleteData(M data) {
        // indexOf uses equals, so only the first equal item is removed.
        int index = mDatas.indexOf(data);
        if (index >= 0) {
            mDatas.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void updateData(int index, M data) {
        if (index >= 0 && index < mDatas.size()) {
            mDatas.set(index, data);
            notifyItemChanged(index);
        }
    }

    /**
     * 以第一页数据替换全部数据
     */
    public void refreshAllData(List<M> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // The replaced data counts as page 1, so the next load asks for page 2.
        mPageIndex = 1;
        notifyDataSetChanged();
    }

    /**
     * 追加下一页数据
     */
    public void showMoreData(List<M> datas) {
        // The index grows even when datas is null or empty, because addDatas then adds nothing.
        mPageIndex++;
        addDatas(datas);
    }

    /**
     * 条目的标识，子类按数据类型给出；默认为null
     */
    public String getItemId(M data) {
        // With this default of null, every id lookup finds nothing.
        return null;
    }

    public M getDataById(String id) {
        int index = getIndexById(id);
        return index >= 0 ? mDatas.get(index) : null;
    }

    public int getIndexById(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            // TextUtils.equals tolerates null ids from getItemId; when ids repeat, the first match
            // wins.
            if (TextUtils.equals(id, getItemId(mDatas.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getNextPageIndex() {
        return mPageIndex + 1;
    }

    public void incPageIndex() {
        mPageIndex++;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageSource(String pageSource) {
        mPageSource = pageSource;
    }

    public String getPageSource() {
        return mPageSource;
    }
}
