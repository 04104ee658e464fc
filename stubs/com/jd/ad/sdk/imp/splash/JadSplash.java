// Stand-in for the JD ad network SDK (com.jd.ad.sdk), which can't be had here: its splash, which
// dismisses itself after the skip time.
package com.jd.ad.sdk.imp.splash;

import android.content.Context;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadAd {
    private boolean closed;

    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    @Override
    protected void onShown() {
        handler.postDelayed(this::close, params.getSkipTime() * 1000L);
    }

    /** The close mark skips; either way the splash is dismissed once. */
    @Override
    protected void close() {
        if (!closed) {
            closed = true;
            listener.onAdDismissed();
        }
    }
}
