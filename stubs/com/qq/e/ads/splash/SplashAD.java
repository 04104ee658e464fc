// Stand-in for the Tencent ad network SDK (com.qq.e), which can't be had here: a splash ad, fetched
// on the main looper (an empty or "0" position id fails) and shown as a solid colour with the word
// AD for SHOW_MS, ticking each second; a click on the skip view dismisses it sooner.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final long SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    /**
     * fetchDelay is ignored in this stub; the real SDK takes it as the fetch timeout.
     */
    public SplashAD(Context context, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (posId == null || posId.isEmpty() || "0".equals(posId)) {
                listener.onNoAD(new AdError(4011, "no splash ad for posId: " + posId));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    /** Shows the fetched ad in container; does nothing before it is fetched. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextSize(28);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(18, 150, 219));
        ad.setOnClickListener(v -> listener.onADClicked());
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        skipView.setOnClickListener(v -> dismiss());
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MS; left > 0; left -= 1000) {
            final long l = left;
            handler.postDelayed(() -> listener.onADTick(l), SHOW_MS - left);
        }
        handler.postDelayed(this::dismiss, SHOW_MS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
