/*
 * Keeps one app-wide instance that owns a full-screen ClickPointLayout attached to a stored decor
 * view. refreshCanvas swaps the old layout for a fresh one whose draw mode comes from
 * ClickToolAPI's config. activity and decorViewRef must be set before that call, or it does
 * nothing.
 */
package com.evtarix.emuclicklib.canvas.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;

import java.lang.ref.SoftReference;

public final class CanvasOverlayManager {
    public static CanvasOverlayManager instance;
    public ClickPointLayout overlayView;
    public ClickPointLayout currentView;
    public Activity activity;
    /**
     * Held softly, so the overlay does not keep the views alive by itself; once the reference is
     * cleared, refreshCanvas does nothing.
     */
    public SoftReference<ViewGroup> decorViewRef;//前端的布局

    public static CanvasOverlayManager getInstance() {
        // Created on first call and reused afterwards; its fields stay null until a caller sets
        // them.
        if (instance == null) {
            instance = new CanvasOverlayManager();
        }
        return instance;
    }

    public final void refreshCanvas() {
        if (decorViewRef != null && decorViewRef.get() != null) {
            try {
                ViewGroup v = decorViewRef.get();
                // Removing the previous layout first keeps a single overlay on the decor view
                // across repeated refreshes.
                if (currentView != null) {
                    v.removeView(currentView);
                }
                currentView = new ClickPointLayout(activity);
                // -1 is MATCH_PARENT, so the overlay covers the whole decor view in both
                // directions.
                currentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

                ToolGlobalConfig config = ClickToolAPI.getConfig();
                // point type 0 -> draw mode 1, point type 1 -> draw mode 2, otherwise draw mode 3
                int canShowMode = 3;
                if (config.getCanShowPointType() == 0) {
                    canShowMode = 1;
                } else if (config.getCanShowPointType() == 1) {
                    canShowMode = 2;
                }
                currentView.setDrawMode(canShowMode);
                v.addView(currentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
