// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: a feed ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig;
    private View view;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is only stored here, while the real SDK applies its sound and autoplay settings
     * to the video.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    /** The same view on each call; its close mark reports a dislike. */
    public View getFeedView(Context context) {
        if (view == null) {
            view = new KsAdView(context, () -> {
                if (listener != null) listener.onAdShow();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener != null) listener.onDislikeClicked();
            });
        }
        return view;
    }
}
