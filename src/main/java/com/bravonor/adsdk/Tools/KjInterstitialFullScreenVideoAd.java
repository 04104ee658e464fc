package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.bravonor.adsdk.kuaishou.InterstitialAdLoader;

/**
 * Interstitial ad for the app: loadInterstitialAd() loads one Kuaishou interstitial and
 * showInterstitialAd() shows it, or loads and shows a new one once it has been shown.
 */
public class KjInterstitialFullScreenVideoAd {
    private static final String TAG = "KjInterstitialAd";
    private Activity activity;
    private String posId;
    private KjInterstitialFullScreenVideoADListener listener;
    private InterstitialAdLoader loader;
    /**
     * Set once the current loader's ad has been shown; the next show then loads a fresh one.
     */
    private boolean shown;
    /**
     * Set while a show waits for the next load to complete.
     */
    private boolean showWhenLoaded;

    public KjInterstitialFullScreenVideoAd(Activity activity, String posId, KjInterstitialFullScreenVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        // A new loader resets shown and replaces the previous loader.
        shown = false;
        // Tag "" so that failures reach the listener.
        loader = new InterstitialAdLoader(activity, posId, "", loadListener, stateListener, 0);
    }

    /** Shows the loaded ad, or once it was shown loads and shows a new one; nothing before a load. */
    public void showInterstitialAd() {
        if (shown) {
            // The flag is set before loading, so onAdLoadComplete shows the new ad.
            showWhenLoaded = true;
            loadInterstitialAd();
        } else if (loader != null) {
            loader.show();
        }
    }

    /** Passes everything on to the app's listener, and shows an ad that showInterstitialAd() waits for. */
    private final KjInterstitialFullScreenVideoADListener loadListener = new KjInterstitialFullScreenVideoADListener() {
        @Override
        public void onAdLoadComplete() {
            listener.onAdLoadComplete();
            if (showWhenLoaded) {
                // The flag is cleared first, so a later load is not shown by itself.
                showWhenLoaded = false;
                loader.show();
            }
        }

        @Override
        public void onAdShow() {
            // The ad counts as used from here on.
            shown = true;
            listener.onAdShow();
        }

        @Override
        public void onAdDismiss() {
            listener.onAdDismiss();
        }

        @Override
        public void onAdClick() {
            listener.onAdClick();
        }

        @Override
        public void onFailed(String msg) {
            listener.onFailed(msg);
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete();
        }
    };

    /** The state reports have no server here and go to the log. */
    private final AdStateListener stateListener = new AdStateListener() {
        @Override
        public void show(String platform, String placementId, String adType) {
            Log.i(TAG, "show " + platform + " " + placementId + " " + adType);
        }

        @Override
        public void click(String platform, String placementId, String adType) {
            Log.i(TAG, "click " + platform + " " + placementId + " " + adType);
        }

        @Override
        public void error(String platform, String msg, String adTag, String placementId, String code, int index) {
            Log.e(TAG, "error " + platform + " " + placementId + " " + code + ": " + msg);
        }
    };
}
