/*
 * Base for these list widgets: a RecyclerView whose constructors each run setup. Setup asks the
 * subclass for a layout manager, an item decoration and an adapter, then registers this view as
 * the adapter's item click listener. The adapter is created during construction but is attached
 * only in setDatas, so nothing is displayed until data is set.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.recyclerview.divider.ColorDividerItemDecoration;

import java.util.List;

public abstract class ItemCollectionView<M, VH extends RecyclerView.ViewHolder>
        extends RecyclerView implements BaseRecyclerAdapter.OnItemClickListener<M> {
    /**
     * Raw-typed adapter, created once in setup and reused by every setDatas and refreshAdapter
     * call.
     */
    public BaseRecyclerAdapter adapter;

    /**
     * Empty by default; subclasses pass it into event logging.
     */
    public String pageSource = "";

    /**
     * The default is a vertical list; subclasses override this to lay items out in a grid.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    /**
     * Subclasses must return an adapter here, because setup calls setItemClickListener on this
     * result without a null check.
     */
    public BaseRecyclerAdapter<M, VH> createAdapter() {
        return null;
    }

    public ItemCollectionView(@NonNull Context context) {
        super(context);
        setup();
    }

    public ItemCollectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ItemCollectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Runs from every constructor, so any override called here runs before the subclass's own
     * fields are assigned.
     */
    public void setup() {
        setNestedScrollingEnabled(false);
        setLayoutManager(createLayoutManager());

        // Returning null adds no decoration, so a subclass can opt out of the default divider.
        ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            addItemDecoration(itemDecoration);
        }
        adapter = createAdapter();
        adapter.setItemClickListener(this);
    }

    public void refreshAdapter(){
        // Rebinds all rows without detaching the adapter; the effect is visible only once setDatas
        // has attached it.
        adapter.notifyDataSetChanged();
    }

    /**
     * Default divider, drawn in the shared divider color from resources.
     */
    public ItemDecoration getItemDecoration() {
        return new ColorDividerItemDecoration(
                1,
                0,
                ContextCompat.getColor(getContext(), ResourceUtil.ColorRes.dividerColor));
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setDatas(List<M> datas) {
        //先移除再重新设置adapter
        setAdapter(null);
        // Setting null and then the same adapter makes RecyclerView drop the views it holds and
        // bind fresh ones from the adapter instead of reusing them.
        setAdapter(adapter);
        adapter.refreshAllData(datas);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
