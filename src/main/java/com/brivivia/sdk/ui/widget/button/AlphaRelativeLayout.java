/*
 * Fades the container and everything drawn inside it while the container is pressed.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brivivia.sdk.common.utils.SdkUtil;

//按下时改变透明度的可点击的容器
public class AlphaRelativeLayout extends RelativeLayout {
    public AlphaRelativeLayout(Context context) {
        super(context);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change after super, so isPressed already holds the new
        // value.
        updateAlpha();
    }

    public final void updateAlpha() {
        boolean pressed = this.isPressed();
        // Pressed alpha is 0.6 when SdkUtil.isFromApp() is true and 0.8 otherwise; released
        // restores 1.
        setAlpha(pressed ? (SdkUtil.isFromApp() ? 0.6F : 0.8F) : 1);
    }
}
