// Stand-in for the JD ad network SDK (com.jd.ad.sdk), which can't be had here: the load and the
// placeholder view its banner, interstitial and splash share.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

public class JadAd {
    protected final Context context;
    protected final JadPlacementParams params;
    protected final JadListener listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected FrameLayout adView;
    private boolean exposed;

    protected JadAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    /** Answers on the main looper: an empty or "0" placement id fails, any other renders the placeholder. */
    public void loadAd() {
        handler.post(() -> {
            String id = params.getPlacementId();
            if (id == null || id.isEmpty() || "0".equals(id)) {
                listener.onAdLoadFailed(40001, "invalid placement id: " + id);
                return;
            }
            listener.onAdLoadSuccess();
            adView = buildView();
            listener.onAdRenderSuccess(adView);
        });
    }

    /** A solid colour with the word AD: a click reports the click, its close mark the close, attaching the exposure. */
    private FrameLayout buildView() {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(200, 40, 40));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.WHITE);
        text.setTextSize(28);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> close());
        if (layoutParams() != null) {
            view.setLayoutParams(layoutParams());
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed) {
                    exposed = true;
                    listener.onAdExposure();
                    onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** The view's own size, or null to leave it to the host. */
    protected ViewGroup.LayoutParams layoutParams() {
        return null;
    }

    /** Called once when the view is first shown. */
    protected void onShown() {
    }

    protected void close() {
        if (params.isCloseHide()) {
            adView.setVisibility(View.GONE);
        }
        listener.onAdDismissed();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adView = null;
    }
}
