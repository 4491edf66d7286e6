/*
 * Fades the whole row, children included, while it is pressed.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivivia.sdk.common.utils.SdkUtil;

//按下时改变透明度的可点击的行容器
public class AlphaLinearLaoyut extends LinearLayout {
    public AlphaLinearLaoyut(Context context) {
        super(context);
    }

    public AlphaLinearLaoyut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaLinearLaoyut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Called on each drawable state change, so the fade follows presses and releases as they
        // happen.
        updateAlpha();
    }

    public final void updateAlpha() {
        boolean pressed = this.isPressed();
        // Pressed gives 0.6 or 0.8 depending on SdkUtil.isFromApp(), and released gives full
        // opacity.
        setAlpha(pressed ? (SdkUtil.isFromApp() ? 0.6F : 0.8F) : 1);
    }
}
