/*
 * A tab that adds a red count badge. setCounts first creates the badge TextView lazily and appends
 * it after the tab name. It then shows the number, capped as "99+", or hides the badge for zero or
 * negative counts.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * FileName: RedCountTabLayout
 * Describe: 带数字标签的标签页
 */
public class RedCountTabLayout extends TabLayout {

    public TextView countView;

    public RedCountTabLayout(Context context, CharSequence tabName, int count) {
        super(context, tabName);
        // The badge view is only created for positive counts, so countView stays null until
        // setCounts runs; hideCount and showCount need it to exist first.
        if (count > 0) {
            setCounts(count);
        }
    }

    public final void hideCount() {
        countView.setVisibility(GONE);
    }

    public final void showCount() {
        countView.setVisibility(VISIBLE);
    }

    public void setCounts(int counts) {
        // Built once and reused, so repeated calls update the same view instead of adding more
        // badges.
        if (null == countView) {
            countView = new TextView(getContext());
            // Height is fixed at 13dp, and the 7dp bottom margin lifts the badge above the
            // centered baseline of the tab name.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SdkUtils.dpToPx(13));
            lp.setMargins(0, 0, 0, SdkUtils.dpToPx(7));
            countView.setLayoutParams(lp);
            countView.setBackgroundResource(ResourceUtil.DrawableRes.bg_red_count);
            countView.setGravity(Gravity.CENTER);
            countView.setPadding(SdkUtils.dpToPx(4), SdkUtils.dpToPx(1), SdkUtils.dpToPx(4), 0);
            countView.setTextColor(getResources().getColor(ResourceUtil.ColorRes.count_text));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            countView.setIncludeFontPadding(false);
            addView(countView);
        }
        if (counts > 0) {
            showCount();
            String resultTxt = String.valueOf(counts);
            // For example, 42 shows "42" and 150 shows "99+".
            if (counts > 99) {
                resultTxt = "99+";
            }
            countView.setText(resultTxt);
        } else {
            hideCount();
        }
    }

}
