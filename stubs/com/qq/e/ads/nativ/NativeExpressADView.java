// Stand-in for the Tencent ad network SDK (com.qq.e), which can't be had here: an express ad's view,
// rendered as a solid colour with the word AD and a close mark.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    /** Pattern type of the stand-in's ads: a picture, not a video (2). */
    private static final int PATTERN_IMAGE = 1;
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    /** The data bound to the view. */
    public static class BoundData {
        public int getAdPatternType() {
            return PATTERN_IMAGE;
        }
    }

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Renders on the main looper; a size of 0 can't be drawn and fails. Attaching then reports the
     * exposure, a click the click and the close mark the close.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adSize.getWidth() == 0 || adSize.getHeight() == 0) {
                listener.onRenderFail(this);
                return;
            }
            setBackgroundColor(Color.rgb(18, 150, 219));
            TextView text = new TextView(getContext());
            text.setText("AD");
            text.setTextColor(Color.WHITE);
            text.setTextSize(28);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(-1, -1));
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 8, 24, 8);
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            setOnClickListener(v -> listener.onADClicked(this));
            close.setOnClickListener(v -> {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                listener.onADClosed(this);
            });
            listener.onRenderSuccess(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a rendered view is exposed.
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}
