// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: a
// full-screen video ad.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onSkippedVideo();

        void onVideoPlayStart();
    }

    private final KsPlayer player = new KsPlayer() {
        @Override
        void onStart() {
            if (listener != null) listener.onVideoPlayStart();
        }

        @Override
        void onClick() {
            if (listener != null) listener.onAdClicked();
        }

        @Override
        void onEnd() {
            if (listener != null) listener.onVideoPlayEnd();
        }

        @Override
        void onSkip() {
            if (listener != null) listener.onSkippedVideo();
        }

        @Override
        void onDismiss() {
            if (listener != null) listener.onPageDismiss();
        }
    };

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Playable until it has been played. */
    public boolean isAdEnable() {
        return !player.isPlayed();
    }

    /**
     * Ignores config, whose playback settings the real SDK applies.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        player.play(activity);
    }
}
