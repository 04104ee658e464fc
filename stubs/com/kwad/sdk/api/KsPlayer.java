// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: plays a
// full-screen or interstitial ad once in a full-screen dialog, a placeholder video of VIDEO_MS.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

abstract class KsPlayer {
    static final long VIDEO_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private boolean ended;

    boolean isPlayed() {
        return dialog != null;
    }

    /** Start, click and the video's end come as they happen; the close mark skips an unfinished video and dismisses. */
    void play(Activity activity) {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(new KsAdView(activity, () -> {
            onStart();
            handler.postDelayed(() -> {
                ended = true;
                onEnd();
            }, VIDEO_MS);
        }, this::onClick, () -> {
            handler.removeCallbacksAndMessages(null);
            if (!ended) {
                onSkip();
            }
            dialog.dismiss();
            onDismiss();
        }));
        dialog.show();
    }

    abstract void onStart();

    abstract void onClick();

    abstract void onEnd();

    abstract void onSkip();

    abstract void onDismiss();
}
