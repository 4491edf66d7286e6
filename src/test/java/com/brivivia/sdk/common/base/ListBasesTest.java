/*
 * Robolectric tests for BaseTitleActivity and LoadStateHelper. The first test builds a page from
 * the default list layout, sets its title and checks that the back button finishes the activity.
 * The second nests a RecyclerView in a SwipeRefreshLayout inside a FrameLayout. It checks that the
 * loading, error and hidden states swap a state view in as the root's second child, hiding the
 * refresh layout and later making it visible again.
 */
package com.brivivia.sdk.common.base;

// Parked: BaseTitleActivity and LoadStateHelper need SdkUtil (whose imports reach the screens), so
// they enter the build with the rest of the SDK. Then this moves to src/test/java/com/brivivia/sdk/common/base/.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.LoadingView;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The title-bar page base and the load-state helper every list and page uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ListBasesTest {

    /**
     * The smallest concrete title page: it supplies only a layout id, the default list layout from
     * ResourceUtil.
     */
    public static class TitlePage extends BaseTitleActivity<BasePresenter> {
        @Override
        public int getLayoutResId() {
            return ResourceUtil.LayoutRes.defaultListLayout;
        }
    }

    /**
     * Before each test, both the framework and ResourceUtil are initialised with the test
     * application, so pages can resolve their layouts and ids.
     */
    @Before
    public void setUp() {
        FwManager.init(RuntimeEnvironment.getApplication());
        ResourceUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void titleBarTakesTheTitleAndItsBackButtonClosesThePage() {
        TitlePage page = Robolectric.buildActivity(TitlePage.class).setup().get();
        assertTrue(page.backButton instanceof AlphaImageView);
        page.setTitleText("Gifts");
        assertEquals("Gifts", page.titleText.getText().toString());
        page.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void stateViewsTakeTheListPlaceInTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list's parent is the refresh layout, whose parent is root; the visibility checks
        // show that the helper hides the refresh layout rather than the list itself.
        FrameLayout root = new FrameLayout(activity);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        refresh.addView(list);
        root.addView(refresh);
        activity.setContentView(root);
        LoadStateHelper helper = new LoadStateHelper(list);

        helper.showLoadingDefault();
        assertEquals(View.GONE, refresh.getVisibility());
        // The state view is added as root's second child, after the refresh layout.
        View loading = root.getChildAt(1);
        assertTrue(loading.findViewById(ResourceUtil.IdRes.view_loading) instanceof LoadingView);

        final List<String> clicks = new ArrayList<>();
        helper.showErrorWithText("boom", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("retry");
            }
        });
        assertEquals(2, root.getChildCount()); // the error view replaced the loading view
        View error = root.getChildAt(1);
        assertEquals("boom", ((TextView) error.findViewById(ResourceUtil.IdRes.tv_state_text)).getText().toString());
        // Clicking the error view itself runs the retry listener once.
        error.performClick();
        assertEquals(1, clicks.size());

        // hide removes the state view and makes the refresh layout visible again, leaving it as
        // root's only child.
        helper.hide();
        assertEquals(1, root.getChildCount());
        assertSame(refresh, root.getChildAt(0));
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }
}
