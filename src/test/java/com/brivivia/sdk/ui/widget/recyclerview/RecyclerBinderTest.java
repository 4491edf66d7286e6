/*
 * Checks that RecyclerBinder puts one header item before the adapter's rows and a load-more footer
 * after them, and that it reports row clicks at the data index. Each check follows a real
 * measure-and-layout pass through layout(), so rows and the footer are bound as the user would see
 * them. The test goes in order: two rows with more pages ask for a page once and do not ask again
 * on a repeated setHasMore(true). A click on the second row is reported as index 1. The last page
 * shows the end view, and clearing the data shows the footer view given to the builder.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paged-list wrapper: header before the rows, load-more when the footer shows and more pages
 * exist, and item clicks reported at the row's own index despite the header.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerBinderTest {

    /**
     * A minimal adapter whose rows are bare TextViews showing their string; super.onBindViewHolder
     * runs first so the base class's own binding still happens before the text is set.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is the smallest
            // holder that can wrap the view.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ((TextView) holder.itemView).setText(getDataAtIndex(position));
        }
    }

    @Test
    public void pagesLoadAtTheFooterAndClicksSkipTheHeader() {
        // A fully set-up activity gives the RecyclerView a real context and window, so a layout
        // pass can bind children.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceUtil.init(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        // Without a layout manager RecyclerView lays out no children, and
        // findViewHolderForAdapterPosition would find nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);

        TextAdapter adapter = new TextAdapter();
        // Load-more calls and clicks go into one list, so a single assertion checks both how many
        // happened and in what order.
        final List<String> events = new ArrayList<>();
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClicked(int position, String data) {
                events.add("click " + position + " " + data);
            }
        });
        // This view is handed to the builder and is expected later as the container's only child
        // once the list holds no data.
        TextView emptyFooter = new TextView(activity);
        RecyclerBinder binder = RecyclerBinderBuilder.with(adapter)
                .setFooterView(emptyFooter)
                .setOnLoadMoreListener(new RecyclerBinder.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RecyclerBinder.LoadMoreView view) {
                        events.add("more");
                    }
                })
                .bindTo(recyclerView);
        binder.addHeaderView(new TextView(activity)); // a title
        binder.addHeaderView(new TextView(activity)); // an empty-state header: still one header item

        adapter.refreshAllData(Arrays.asList("a", "b"));
        binder.setHasMore(true);
        layout(recyclerView);
        // Two header views still make one header item: 1 header + 2 rows ("a", "b") + 1 footer =
        // 4.
        assertEquals(4, binder.getItemCount()); // header, a, b, footer
        assertTrue(binder.loadMoreView.isShowingLoading());
        assertEquals("[more]", events.toString()); // once, until the page arrives
        binder.setHasMore(true); // the page failed: no retry until the list moves or changes
        layout(recyclerView);
        assertEquals("[more]", events.toString());

        // Adapter position 2 is header (0), "a" (1), "b" (2); the listener must get data index 1
        // and "b".
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("click 1 b", events.get(1));

        adapter.showMoreData(Arrays.asList("c"));
        binder.setHasMore(false); // last page
        layout(recyclerView);
        // Still two events: setHasMore(false) stops any further "more" even though the footer is
        // bound again.
        assertEquals(2, events.size());
        assertFalse(binder.loadMoreView.isShowingLoading());
        // Unlike getItemCount, getDataCount counts only rows: "a", "b", "c" = 3.
        assertEquals(3, binder.getDataCount());
        assertSame(binder.loadMoreView.endView, binder.loadMoreView.container.getChildAt(0)); // "no more"
        adapter.clearDatas();
        assertSame(emptyFooter, binder.loadMoreView.container.getChildAt(0)); // nothing at all
    }

    /**
     * Exact 480x800 specs give the list a fixed size, so the layout binds the visible rows at
     * once; idling the main looper then runs anything posted during layout.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }
}
