/*
 * A TextView styled entirely in its constructors. It gets a translucent black rounded background,
 * centred white 14sp text, and RelativeLayout params that pin it top-right with 16dp margins. The
 * caller sets the text itself.
 */
package com.bravonor.adsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The splash skip view: a round-cornered label at the top right that shows the seconds left.
 */
public class roundView extends TextView {

    public roundView(Context context) {
        // Delegating makes code-built and XML-inflated instances get the same styling.
        this(context, null);
    }

    public roundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(8);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        bg.setColor(0x99000000);
        bg.setCornerRadius(dp(16));
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER);
        // With pad = dp(8), the sides get 16dp and the top and bottom 8dp, which gives the pill
        // shape.
        setPadding(pad * 2, pad, pad * 2, pad);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules take effect only when the parent is a RelativeLayout.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, dp(16), dp(16), 0);
        setLayoutParams(lp);
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen; at density 2.0, dp(8) is 16 px. The cast
        // truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
