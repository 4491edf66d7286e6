/*
 * Sits between a window and its original callback: each callback from the window goes straight to
 * the delegate, and the delegate's return value comes back unchanged, so wrapping adds no
 * behaviour by itself. The delegate is fixed at construction, and dispatchTouchEvent is the single
 * hook a subclass can use to observe or alter touches before forwarding them, or instead of
 * forwarding them.
 */
package com.evtarix.emuclicklib.canvas;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards every Window.Callback method unchanged to the wrapped callback, so installing it on a
 * window keeps the original behaviour. Each method but dispatchTouchEvent is final, so a subclass
 * can change only how touches reach the delegate.
 */
public class WindowCallbackWrapper implements Window.Callback {
    /**
     * Public so a subclass can still reach the original callback, for example to forward a touch
     * after recording it. Being final, it never changes after construction. There is no null
     * check, so a null delegate makes the first forwarded call throw NullPointerException.
     */
    public final Window.Callback delegate;

    public WindowCallbackWrapper(Window.Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion events such as hover or joystick input pass through untouched; only
        // events routed to dispatchTouchEvent can be intercepted by a subclass.
        return delegate.dispatchGenericMotionEvent(event);
    }

    /** Not final: TouchRecorder.RecordingWindowCallback records touches here. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The boolean returned tells the window whether the touch was consumed. An override that
        // skips this call stops touches from reaching the original callback entirely.
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key events cannot be overridden, so the wrapper never sees or alters keyboard input.
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public final void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public final void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public final void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onSearchRequested() {
        // Both onSearchRequested overloads forward on their own, so the delegate decides which
        // variant does the work.
        return delegate.onSearchRequested();
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The action mode type is passed through, so the delegate can tell floating modes from
        // primary ones; neither overload falls back to the other here.
        return delegate.onWindowStartingActionMode(callback, type);
    }
}
