/*
 * Drives a BaseListActivity subclass whose presenter records each requested page number and
 * answers with fixed data. Page 1 holds "a" and "b" with hasNext 1, and any later page holds "c"
 * with hasNext 0. Replies are posted to the main looper and sent through MyNetBus under the target
 * key, so each one lands only when the looper is idled. The test alternates idling with measuring
 * and laying out the RecyclerView until the list end comes into view. It then clicks a row and
 * checks that the click is reported with the item the base class maps that position to.
 */
package com.brivivia.sdk.common.base.list;

// Parked: BaseListActivity needs SdkUtil (whose imports reach the screens), so it enters the build
// with the rest of the SDK. Then this moves to src/test/java/com/brivivia/sdk/common/base/list/.

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A paged list page: it loads its first page by itself, the next one when the list end shows, and
 * reports row clicks by the row's own index.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListTest {

    /**
     * Static so the static presenter class can reach it without a test instance; it outlives each
     * run, which is why the test clears it before building the activity.
     */
    public static final List<Integer> requested = new ArrayList<>();

    public static class Pages extends BaseListPresenter<ListPage, String> {
        public Pages(ListPage view) {
            super(view);
        }

        @Override
        public void fetchData(final String target, final int page, String cursor) {
            // The number is recorded before the reply exists, so the list's order is the order of
            // fetchData calls, not of deliveries.
            requested.add(page);
            final PageResult<String> result = new PageResult<>();
            result.list = page == 1 ? Arrays.asList("a", "b") : Arrays.asList("c");
            // Only page 1 says there is more. A third fetch after page 2 would therefore show up
            // in the assertion as [1, 2, 3].
            result.hasNext = page == 1 ? 1 : 0;
            // Posting instead of sending at once makes the reply asynchronous like a network
            // answer; nothing reaches the page until ShadowLooper idles the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MyNetBus.send(target, result);
                }
            });
        }
    }

    public static class ListPage extends BaseListActivity<Pages, String> {
        /**
         * Filled by onItemClicked with the item the base class resolves, so the assertion sees
         * data items rather than adapter positions.
         */
        public final List<String> clicked = new ArrayList<>();

        @Override
        public Pages initPresenter() {
            return new Pages(this);
        }

        @Override
        public BaseRecyclerAdapter<String, ?> createAdapter() {
            return new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    ((TextView) holder.itemView).setText(getDataAtIndex(position));
                }
            };
        }

        @Override
        public void onItemClicked(int position, String item) {
            clicked.add(item);
        }
    }

    @Test
    public void pagesLoadByThemselvesAndRowsClickByIndex() {
        // Done before buildActivity, because setup() runs onCreate, where the page loads page 1 by
        // itself.
        FwManager.init(RuntimeEnvironment.getApplication());
        ResourceUtil.init(RuntimeEnvironment.getApplication());
        BtgoSdk.appContext = RuntimeEnvironment.getApplication();
        requested.clear();
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
        // Each pass delivers any posted reply, then gives the list an exact 480x800 size so rows
        // attach. The first pass shows page 1 and reaches the list end, which triggers the fetch
        // of page 2, and a later pass delivers it. The extra passes allow for the chain taking
        // more than one round.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            page.recyclerView.layout(0, 0, 480, 800);
        }
        assertEquals("[1, 2]", requested.toString()); // the first page by itself, the second at the list end
        assertEquals(Arrays.asList("a", "b", "c"), page.adapter.getDatas());
        // Adapter position 2 becomes data index 1 once the header is skipped, so the reported item
        // is "b" and not "c".
        page.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick(); // title header, a, b
        assertEquals("[b]", page.clicked.toString());
    }
}
