// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: a draw ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsDrawAd {
    private AdInteractionListener listener;
    private View view;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The same view on each call; closing removes it from its parent. */
    public View getDrawView(Context context) {
        if (view == null) {
            view = new KsAdView(context, () -> {
                if (listener != null) listener.onAdShow();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            });
        }
        return view;
    }
}
