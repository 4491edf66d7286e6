/*
 * Exercises the presenter and list plumbing under Robolectric. The first test sends a worker
 * message and has the background handler post a result through MyNetBus. It then checks that the
 * result reaches onBusCall on the main thread, that a listed broadcast reaches handleBroadcast,
 * and that onDestroy stops both. The second test fills a BaseRecyclerAdapter page by page and
 * checks index and id lookups. It lays out a real RecyclerView so that a click can reach the
 * listener, and checks that clearing resets paging.
 */
package com.brivivia.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The presenter plumbing loaders and pages rest on: worker messages, MyNetBus, broadcasts, list paging. */
@RunWith(RobolectricTestRunner.class)
public class PresenterBusTest {

    /**
     * The worker subscribes to BUS_RESULT in its constructor, setupActions names the broadcast
     * action it wants, and each callback records what it saw in events.
     */
    static class Worker extends BaseWorkerPresenter<Object> {
        final List<String> events = new ArrayList<>();
        /**
         * Counted down once the background handler has run, so the test can wait for the worker
         * thread to finish.
         */
        final CountDownLatch worked = new CountDownLatch(1);

        Worker() {
            super(new Object());
            MyNetBus.registerUI(this, "BUS_RESULT");
        }

        @Override
        public void setupActions(ArrayList<String> actions) {
            actions.add("ACTION_USER");
        }

        @Override
        public void handleBackgroundMessage(Message msg) {
            // a loader posts its result from the worker thread
            MyNetBus.send("BUS_RESULT", msg.what, "ok");
            worked.countDown();
        }

        @Override
        public void onBusCall(String action, Object... args) {
            // Tags each bus call with the thread it ran on, so the test can check that delivery
            // lands on the main looper.
            boolean main = Looper.myLooper() == Looper.getMainLooper();
            events.add(action + Arrays.toString(args) + (main ? "@main" : "@worker"));
        }

        @Override
        public void handleBroadcast(Context context, Intent intent) {
            events.add(intent.getAction());
        }
    }

    @Test
    public void workerResultReachesUiThroughBusAndBroadcastsUntilDestroyed() throws Exception {
        // Initialises the framework with the test application before the presenter is built.
        FwManager.init(RuntimeEnvironment.getApplication());
        Worker presenter = new Worker();

        presenter.sendEmptyBackgroundMessage(7);
        // The wait is bounded at 5 s; after it the main looper is idled so that the bus delivery
        // queued on it runs.
        assertTrue(presenter.worked.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastUtil.sendBroadcast(new Intent("ACTION_USER"));
        shadowOf(Looper.getMainLooper()).idle();
        // The order must be exact: first the bus result with what=7 and "ok", tagged @main, then
        // the broadcast action.
        assertEquals(Arrays.asList("BUS_RESULT[7, ok]@main", "ACTION_USER"), presenter.events);

        // After onDestroy neither a bus send nor a broadcast may add events, so the count stays at
        // 2.
        presenter.onDestroy();
        MyNetBus.send("BUS_RESULT", 8);
        BroadcastUtil.sendBroadcast(new Intent("ACTION_USER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, presenter.events.size());
    }

    /**
     * getItemId maps each item to an id such as id-c, and getIndexById looks items up by that id.
     */
    static class Adapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public String getItemId(String data) {
            return "id-" + data;
        }
    }

    @Test
    public void adapterPagesDataAndRoutesItemClicks() {
        Adapter adapter = new Adapter();
        // A fresh adapter's next page is 1; refreshAllData fills page 1 and showMoreData adds page
        // 2, so the next page becomes 3.
        assertEquals(1, adapter.getNextPageIndex());
        adapter.refreshAllData(Arrays.asList("a", "b"));
        adapter.showMoreData(Arrays.asList("c"));
        assertEquals(2, adapter.getPageIndex());
        assertEquals(3, adapter.getNextPageIndex());
        // The items are a, b and c at indices 0 to 2; index 3 is past the end and gives null.
        assertEquals(2, adapter.getIndexById("id-c"));
        assertNull(adapter.getDataAtIndex(3));

        List<String> clicked = new ArrayList<>();
        adapter.setItemClickListener((position, data) -> clicked.add(position + data));
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        // Measuring and laying out at a fixed 100 by 500 makes the RecyclerView bind its view
        // holders, so that the holder for position 1 exists for the click.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 500);
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The listener receives position 1 and item b, recorded as 1b.
        assertEquals(Arrays.asList("1b"), clicked);

        // Clearing empties the list and resets paging, so the next page is 1 again.
        adapter.clearDatas();
        assertEquals(0, adapter.getItemCount());
        assertEquals(1, adapter.getNextPageIndex());
    }
}
