// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: an
// interstitial video ad.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final KsPlayer player = new KsPlayer() {
        @Override
        void onStart() {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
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
            if (listener != null) listener.onSkippedAd();
        }

        @Override
        void onDismiss() {
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        }
    };

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores config, whose playback settings the real SDK applies.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        player.play(activity);
    }
}
