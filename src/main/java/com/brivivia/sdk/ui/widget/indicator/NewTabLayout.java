/*
 * A tab that may carry a dot image view. hideDot hides the dot only when dotView has been set, and
 * dotView stays null until code outside assigns it.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.widget.ImageView;

/**
 * FileName: NewTabLayout
 * Describe: 带新提示点的标签页
 */
public class NewTabLayout extends TabLayout {
    public ImageView dotView;

    public NewTabLayout(Context context, CharSequence tabName) {
        super(context, tabName);
    }

    public void onTabSelected() {

    }

    /**
     * Safe to call with no dot, since a null dotView is skipped.
     */
    public void hideDot() {
        if (dotView != null) {
            dotView.setVisibility(GONE);
        }
    }
}
