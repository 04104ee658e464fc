package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.bravonor.adsdk.kuaishou.InterstitialAdLoader;

/**
 * Interstitial ad for the app: loadInterstitialAd() loads one Kuaishou interstitial and
 * showInterstitialAd() shows it.
 */
public class KjInterstitialFullScreenVideoAd {
    private static final String TAG = "KjInterstitialAd";
    private Activity activity;
    private String posId;
    private KjInterstitialFullScreenVideoADListener listener;
    private InterstitialAdLoader loader;

    public KjInterstitialFullScreenVideoAd(Activity activity, String posId, KjInterstitialFullScreenVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        // Tag "" so that failures reach the listener.
        loader = new InterstitialAdLoader(activity, posId, "", listener, stateListener, 0);
    }

    /** Shows the loaded ad; does nothing before it is loaded. */
    public void showInterstitialAd() {
        if (loader != null) {
            loader.show();
        }
    }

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
