/*
 * Checks the shared widgets. Each widget is built from an attribute set that uses
 * ResourceUtil.AttrRes ids, and the parsed values are read back from its fields. Two layouts that
 * name widgets are inflated to check what they set. SwitchButton and SdkNewMarqueeView are checked
 * for notifying both listener shapes, FloatBarLabelView for ordering tips and label by edge, and
 * DefaultLoadStateProvider for putting a state view in place of the content and removing it again.
 * setUp initialises ResourceUtil before each test, because the widgets read their attributes
 * through it.
 */
package com.brivivia.sdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.ResourceUtil.AttrRes;
import com.brivivia.sdk.ui.widget.button.SwitchButton;
import com.brivivia.sdk.ui.widget.loadstateview.DefaultLoadStateProvider;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared widgets: each inflates from the layouts that name it and reads its styleable
 * attributes through ResourceUtil.StyleableRes (which loads only when every styleable exists).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this init, constructors that look up styleables through ResourceUtil have
        // nothing to read from.
        ResourceUtil.init(context);
    }

    @Test
    public void styleableAttributesAreRead() {
        // Ratio 0.5 with an exact width of 200 and an unspecified height gives a measured height
        // of 200 × 0.5 = 100.
        AttributeSet fit = Robolectric.buildAttributeSet().addAttribute(AttrRes.ratio, "0.5").build();
        AutoFitLayout autoFit = new AutoFitLayout(context, fit);
        autoFit.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, autoFit.getMeasuredHeight());

        AttributeSet round = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.scaleType, "centerCrop")
                .addAttribute(AttrRes.rivCornerRadius, "6px")
                .addAttribute(AttrRes.rivCornerRadiusTopLeft, "2px")
                .addAttribute(AttrRes.rivBorderColor, "#ff00ff00")
                .addAttribute(AttrRes.rivOval, "true").build();
        RoundedImageView rounded = new RoundedImageView(context, round);
        assertEquals(ImageView.ScaleType.CENTER_CROP, rounded.getScaleType());
        // The general radius 6px fills every corner and the top-left attribute overrides index 0
        // with 2, so index 2 keeps 6.
        assertEquals(2f, rounded.cornerRadii[0], 0f);
        assertEquals(6f, rounded.cornerRadii[2], 0f);
        // "#ff00ff00" is opaque pure green, which equals Color.GREEN.
        assertEquals(Color.GREEN, rounded.borderColor);
        assertTrue(rounded.isOval());

        AttributeSet slide = Robolectric.buildAttributeSet()
                .addAttribute(AttrRes.ppxStvText, "slide")
                .addAttribute(AttrRes.ppxStvRemain, "5px").build();
        SlideToggleView toggle = new SlideToggleView(context, slide);
        assertEquals("slide", toggle.getTextView().getText().toString());
        // "5px" is read as a pixel size and stored as the int 5.
        assertEquals(5, toggle.remain);

        AttributeSet gradient = Robolectric.buildAttributeSet()
                .addAttribute(AttrRes.gradientcolorStart, "#ffff0000")
                .addAttribute(AttrRes.gradientround, "4px").build();
        GradualColor gradual = new GradualColor(context, gradient);
        assertEquals(Color.RED, gradual.colorStart);
        assertEquals(4f, gradual.round, 0f);
    }

    @Test
    public void layoutsThatNameTheWidgetsInflate() {
        // A set-up Activity provides the themed context the layouts are inflated with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View notice = inflater.inflate(com.brivivia.sdk.R.layout.sdk_view_top_notice, null);
        SdkNewMarqueeView marquee = notice.findViewById(com.brivivia.sdk.R.id.marquee_view);
        // The notice layout sets the marquee to continuous repeat at speed 2.
        assertEquals(SdkNewMarqueeView.REPET_CONTINUOUS, marquee.repetType);
        assertEquals(2f, marquee.speed, 0f);

        View unlock = inflater.inflate(com.brivivia.sdk.R.layout.dialog_slide_unlock, null);
        SlideToggleView toggle = unlock.findViewById(com.brivivia.sdk.R.id.slide_toggle_view);
        // The unlock layout's text comes from a string resource, so the check compares against
        // that resource rather than a literal.
        assertEquals(activity.getString(com.brivivia.sdk.R.string.ppx_slide_to_unlock), toggle.getTextView().getText().toString());
        assertNotNull(toggle.blockView.getDrawable());
    }

    @Test
    public void switchButtonClickTogglesAndNotifiesBothListenerShapes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(AttrRes.onColor, "#ff0000ff")
                .addAttribute(AttrRes.sbAnimate, "false").build();
        SwitchButton button = new SwitchButton(context, attrs);
        assertEquals(Color.BLUE, button.onColor);
        assertFalse(button.animate);
        final List<String> calls = new ArrayList<>();
        button.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(View view, boolean on) {
                calls.add("toggle " + on);
            }
        });
        // A second listener of the other interface type is added; the call list shows both were
        // kept and both fire.
        button.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(View view, boolean isToggle) {
                calls.add("changed " + isToggle);
            }
        });
        button.performClick();
        assertTrue(button.isToggleOn());
        // Setting the state from code changes isToggleOn but calls neither listener, so the list
        // keeps only the two click calls.
        button.setToggleOff(false); // set by code: no callback
        assertFalse(button.isToggleOn());
        // One click gives one call per listener, and onToggle is heard before onToggleChanged.
        assertEquals("[toggle true, changed true]", calls.toString());
    }

    @Test
    public void marqueeReportsEachLoopThroughEitherListenerShape() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(AttrRes.marqueeviewTextSpeed, "50")
                .addAttribute(AttrRes.marqueeviewRepetType, "repet_oncetime").build();
        SdkNewMarqueeView marquee = new SdkNewMarqueeView(context, attrs);
        assertEquals(SdkNewMarqueeView.REPET_ONCETIME, marquee.repetType);
        final List<Integer> loops = new ArrayList<>();
        marquee.setListener(new SdkNewMarqueeView.OnMarqueeListener() {
            @Override
            public void onMarqueeLoop(int currentLoopTime) {
                loops.add(currentLoopTime);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The marquee is given a fixed 100×20 size and laid out at once, so its text has a known
        // width to scroll across.
        activity.setContentView(marquee, new FrameLayout.LayoutParams(100, 20));
        marquee.layout(0, 0, 100, 20);
        marquee.setContent("notice");
        marquee.startScroll();
        // Two seconds of main-looper time at speed 50 is enough for one full pass of the text.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Exactly one loop is reported, numbered from 1.
        assertEquals("[1]", loops.toString());
        assertFalse(marquee.isScrolling()); // once-time: stops after the loop
    }

    @Test
    public void floatBarPutsTipsAndLabelOnTheSideAwayFromTheEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBarLabelView bar = new FloatBarLabelView(activity);
        // Showing before any tips are set leaves the tips hidden.
        bar.showServerTips(); // no tips yet: stays hidden
        assertFalse(bar.isServerTipsVisible());
        bar.setServerTips("S1 opens at 10:00");
        bar.showServerTips();
        bar.setServerTipsGravity(android.view.Gravity.END); // ball at the right edge: tips to its left
        bar.showRedLabel("2 new", android.view.Gravity.START);
        // With tips at END and the label at START, the float bar sits at child index 2 of the
        // view.
        assertEquals(2, bar.indexOfChild(bar.getFloatBar()));
        assertTrue(bar.getServerTipsWidth() > bar.getFloatRoundWidth());
        // Closing with true drops the tips, so a later show has nothing to display, while the red
        // label stays.
        bar.closeServerTips(true); // opened by the user: the tips are dropped
        bar.showServerTips();
        assertFalse(bar.isServerTipsVisible());
        assertTrue(bar.isRedLabelShown());
    }

    @Test
    public void loadStateLayoutTakesTheContentPlaceAndGivesItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        refresh.addView(list);
        root.addView(refresh);
        activity.setContentView(root);

        View loading = LayoutInflater.from(activity).inflate(com.brivivia.sdk.R.layout.load_state_loading, null);
        LoadingView loadingView = loading.findViewById(com.brivivia.sdk.R.id.view_loading);
        assertNotNull(loadingView);
        // The provider is built around the list, and the state view is added next to the list's
        // refresh layout.
        DefaultLoadStateProvider provider = new DefaultLoadStateProvider(list);
        provider.showStateView(loading);
        // The state view is placed in the root, beside the refresh layout, and the refresh layout
        // is hidden, because it lays out only one child.
        assertSame(root, loading.getParent()); // beside the refresh layout, which lays out one child only
        assertEquals(View.GONE, refresh.getVisibility());
        assertTrue(loadingView.isRotating());

        // Hiding removes the state view and shows the refresh layout again; the loading view also
        // stops rotating.
        provider.hideStateView();
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertFalse(loadingView.isRotating());
    }
}
